package listener;

/**
 * Told the real index of the clicked item.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
