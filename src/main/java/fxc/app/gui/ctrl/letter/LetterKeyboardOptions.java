/*
 * Immutable settings for a text field's keyboard: keyboard type, maximum length and whether empty
 * text counts as valid.
 */
package fxc.app.gui.ctrl.letter;

public class LetterKeyboardOptions
{
    public static final int KEYB_TYPE_COMMON = 0;
    public static final int KEYB_TYPE_USSD = 1;

    private final int keyboardType;
    private final int maxLen;
    private final boolean allowEmpty;

    public LetterKeyboardOptions(int maxLen)
    {
        // Uses the common keyboard and, through the next constructor, accepts empty text.
        this(KEYB_TYPE_COMMON, maxLen);
    }

    public LetterKeyboardOptions(int maxLen, boolean allowEmpty)
    {
        this(KEYB_TYPE_COMMON, maxLen, allowEmpty);
    }

    public LetterKeyboardOptions(int keyboardType, int maxLen)
    {
        this.keyboardType = keyboardType;
        this.maxLen = maxLen;
        // Constructors without an allowEmpty argument accept empty text.
        this.allowEmpty = true;
    }

    public LetterKeyboardOptions(int keyboardType, int maxLen, boolean allowEmpty)
    {
        this.keyboardType = keyboardType;
        this.maxLen = maxLen;
        this.allowEmpty = allowEmpty;
    }

    public boolean isAllowEmpty()
    {
        return allowEmpty;
    }

    public int getMaxLen()
    {
        return maxLen;
    }

    public int getKeyboardType()
    {
        return keyboardType;
    }
}
