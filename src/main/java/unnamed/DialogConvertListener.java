package unnamed;

/** Fills a DialogHelper2 dialog's views before it shows. */
public interface DialogConvertListener {
    /**
     * Views are looked up through holder before the dialog is shown.
     */
    void convert(DialogHolder holder);
}
