package app.drafts;

/**
 * Runnable that calls notifyDataSetChanged on the popup's folder adapter through the holder.
 */
public class EffectPopupRefresher implements Runnable {

    public final EffectPopupHolder holder;

    public EffectPopupRefresher(EffectPopupHolder holder) {
        this.holder = holder;
    }

    public void run() {
        holder.popup.effectAdapter.notifyDataSetChanged();
    }
}
