package render;

import android.view.View;

import com.selvedex.wacare.ArticleEditor.models.Node;

/**
 * Turns one article block into the view that shows it.
 */
public interface NodeRenderer {
    View render(Node node);
}
