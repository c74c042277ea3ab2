/*
 * Empty interface; it declares no methods for implementers to provide.
 */
package app.crop.gallery;

public interface PickerCallback
{

}
