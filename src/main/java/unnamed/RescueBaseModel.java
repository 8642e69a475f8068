package unnamed;

/** Base of com.selvanex.rescue.model.RescueModel; it declares no members of its own. */
public class RescueBaseModel {
}
