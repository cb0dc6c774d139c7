/*
 * Callback that receives the file chosen in the key selection popup.
 */
package fxc.app.key;

import java.io.File;

public interface KeySelectListener
{
    void onSelect( File path );
}
