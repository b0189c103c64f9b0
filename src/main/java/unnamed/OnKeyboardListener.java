package unnamed;

/** Told when the soft keyboard opens or closes (KeyboardUtil). */
public interface OnKeyboardListener {
    /**
     * KeyboardUtil never reports the same state twice in a row.
     */
    void onKeyboardShow();

    void onKeyboardHide();
}
