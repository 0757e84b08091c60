package app.expert.video;

/** The navigator that the video billing screen hands to ExpertVideoChatDependencies; nothing calls it yet. */
public class BloodSugarSelectListener {
}
