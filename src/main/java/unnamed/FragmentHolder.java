package unnamed;

/**
 * Keeps a reference to the GooglePhotoFragment it was built with.
 */
public final class FragmentHolder {
   final GooglePhotoFragment fragment;

   FragmentHolder(GooglePhotoFragment fragment) {
      this.fragment = fragment;
   }
}
