/*
 * Gives the media repository a reference to the folder popup.
 */
package app.drafts;

public class EffectPopupHolder {

    public final EffectPopup popup;

    public EffectPopupHolder(EffectPopup popup) {
        this.popup = popup;
    }
}
