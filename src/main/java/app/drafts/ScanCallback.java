/*
 * An empty type stored in MediaRepository.callback; it declares no methods.
 */
package app.drafts;

public interface ScanCallback {
}
