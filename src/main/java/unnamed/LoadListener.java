/*
 * Receives the loaded rows for MusicEffectLocalFragment on the main thread and copies them into
 * the fragment's items list before redrawing. onSubscribe registers the subscription with the
 * fragment's CompositeDisposable, so onDestroyView can cancel it. Errors are only logged.
 */
package unnamed;

import java.util.List;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

final class LoadListener
  implements Observer
{
  final MusicEffectLocalFragment fragment;

  LoadListener(MusicEffectLocalFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void onComplete() {}
  
  @Override
  public void onError(Throwable throwable)
  {
    DebugLogger.log("onError == " + throwable.getMessage());
  }
  
  @Override
  public void onNext(Object object)
  {
    List<BaseListItem> list = (List)object;
    DebugLogger.log("onNext == " + list.size());
    fragment.items.clear();
    fragment.items.addAll(list);
    // MusicListLoader always puts a scan row first, so more than one row means at least one audio
    // entry was found.
    if (fragment.items.size() > 1)
    {
      // Value 8 is View.GONE, which hides the empty view.
      fragment.surfaceFakeLayout.findViewById(R.id.music_empty_view).setVisibility(8);
      // Hooks the scan row back to the fragment, so a tap on it removes the row and starts a
      // search.
      if ((fragment.items.get(0) instanceof LocalScanItem)) {
        ((LocalScanItem)list.get(0)).listener = fragment.listener_loadFinish;
      }
    }
    // refreshItems adds the footer to this list before handing it to the adapter.
    fragment.refreshItems(fragment.items);
  }
  
  @Override
  public void onSubscribe(Disposable d)
  {
    fragment.compositeDisposable.add(d);
  }
}
