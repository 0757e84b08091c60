package tracks;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * One text track (subtitles or captions) of a player video, as the player reports it when ready.
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class TextTrack implements Serializable {
    private String label;
    private String kind;
    private String language;
}
