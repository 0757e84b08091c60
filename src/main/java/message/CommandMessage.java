package message;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A command sent to the other side of a call over the data channel, e.g. "voiceToVideo",
 * "openCamera" or "closeCamerae".
 */
public class CommandMessage implements Serializable {

    @Expose
    @SerializedName("command")
    private String command;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }
}
