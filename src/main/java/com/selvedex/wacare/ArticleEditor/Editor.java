package com.selvedex.wacare.ArticleEditor;

import android.content.Context;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.bumptech.glide.Glide;
import com.selvedex.wacare.ArticleEditor.models.EditorContent;
import com.selvedex.wacare.ArticleEditor.models.EditorType;
import com.selvedex.wacare.ArticleEditor.models.Node;

import java.util.List;

import render.NodeRenderer;

/**
 * Shows an article stored as EditorContent: text blocks as HTML, pictures loaded by address,
 * rules as thin lines and lists as bulleted or numbered lines.
 */
public class Editor extends EditorCore implements NodeRenderer {

    public Editor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Replaces what is shown with the blocks of content; null content clears the view.
     */
    public void render(EditorContent content) {
        removeAllViews();
        if (content == null || content.nodes == null) {
            return;
        }
        for (Node node : content.nodes) {
            View view = render(node);
            if (view != null) {
                addView(view);
            }
        }
    }

    @Override
    public View render(Node node) {
        if (node == null || node.type == null) {
            return null;
        }
        View view;
        switch (node.type) {
            case img:
                view = imageView(first(node.content));
                break;
            case hr:
                view = new View(getContext());
                view.setBackgroundColor(Color.LTGRAY);
                view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, Math.round(getResources().getDisplayMetrics().density))));
                break;
            case ul:
            case ol:
                view = listView(node.childs, node.type == EditorType.ol);
                break;
            default:
                view = textView(first(node.content), "");
                break;
        }
        view.setTag(node.type);
        return view;
    }

    private TextView textView(String html, String prefix) {
        TextView textView = new TextView(getContext());
        textView.setText(HtmlCompat.fromHtml(prefix + (html == null ? "" : html), HtmlCompat.FROM_HTML_MODE_LEGACY));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return textView;
    }

    private ImageView imageView(String address) {
        ImageView imageView = new ImageView(getContext());
        imageView.setAdjustViewBounds(true);
        imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        Glide.with(getContext()).load(address).into(imageView);
        return imageView;
    }

    private LinearLayout listView(List<Node> items, boolean ordered) {
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(VERTICAL);
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                TextView item = textView(first(items.get(i).content), ordered ? (i + 1) + ". " : "\u2022 ");
                item.setTag(ordered ? EditorType.OL_LI : EditorType.UL_LI);
                list.addView(item);
            }
        }
        return list;
    }

    private static String first(List<String> content) {
        return content == null || content.isEmpty() ? null : content.get(0);
    }
}
