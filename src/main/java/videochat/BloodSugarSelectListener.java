package videochat;

/**
 * The navigator handed to ExpertVideoChatDependencies by the billing screen; it carries no state.
 */
public class BloodSugarSelectListener {
}
