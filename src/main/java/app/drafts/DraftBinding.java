/*
 * Pairs a draft controller with its effect popup so the repository can reach both.
 */
package app.drafts;

public class DraftBinding {
    public final DraftController controller;
    public final EffectPopup panel;

    public DraftBinding(DraftController controller, EffectPopup panel) {
        this.controller = controller;
        this.panel = panel;
    }
}
