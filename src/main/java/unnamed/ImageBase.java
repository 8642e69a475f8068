/*
 * Empty subclass of BaseImageWork that ImageWorkLoader extends.
 */
package unnamed;

public class ImageBase extends BaseImageWork {
}
