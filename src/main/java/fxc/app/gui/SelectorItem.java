package fxc.app.gui;

import java.util.Objects;

/**
 * Item of a combo box: the title is shown, the data is the value. Two items are equal when their
 * data are equal, so an item with a null title can be used to select by value.
 */
public class SelectorItem<T> {

    private final String title;
    private final T data;

    public SelectorItem(String title, T data) {
        this.title = title;
        this.data = data;
    }

    public T getData() {
        return data;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SelectorItem)) {
            return false;
        }
        return Objects.equals(data, ((SelectorItem<?>) obj).data);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(data);
    }

    @Override
    public String toString() {
        return title;
    }
}
