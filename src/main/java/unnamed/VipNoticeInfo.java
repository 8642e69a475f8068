package unnamed;

// P11-SKELETON
public class VipNoticeInfo {
}
