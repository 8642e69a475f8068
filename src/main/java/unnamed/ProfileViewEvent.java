package unnamed;

/** Posted when the own profile header should be shown again from the stored user. */
public class ProfileViewEvent {
}
