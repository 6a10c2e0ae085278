package listener;

public interface OnDialogButtonListener {
    /**
     * @param button G.DIALOG_BUTTON_YES (1), G.DIALOG_BUTTON_NO (2) or G.DIALOG_BUTTON_OTHER (3)
     */
    void OnDialogButton(int button);
}
