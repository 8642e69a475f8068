/*
 * Shows a five-column grid of device media for the collage board and turns a tap into a selected
 * file path for the tab callback. loadMedia stores the pick mode and starts a MediaGroupLoader.
 * Its result goes through convertMediaEntities into setPhotoAdapter, which puts a gallery-launch
 * tile at index 0 and then builds or refills the adapter. Tapping a media cell calls
 * onGalleryItemPicked, which either hands the file over at once or first transcodes a video behind
 * a progress dialog and hands over the result. The project name doubles as the selected path, and
 * both cell binding and picking read pickMode.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.selvanex.teldedex.editorx.board.effect.BaseRlvAdapter;
import com.selvanex.teldedex.editorx.board.effect.collage.model.GalleryItem;
import com.selvanex.teldedex.router.editor.EditorRouter;
import com.selvanex.teldedex.router.editor.gallery.GalleryRouter;
import com.selvanex.mobile.component.imageview.DynamicLoadingImageView;
import com.selvanex.mobile.component.utils.image.ImageLoader;
import com.bradalio.gallery.media.adapter.MediaEntity;
import com.bradalio.gallery.model.MediaModel;

import java.util.ArrayList;
import java.util.List;

public final class CollagePickerView extends LinearLayout {
   /**
    * Also passed to the loader. With 1, durations are hidden, picks are reported through
    * onSelected and the gallery opens with mode 2; with any other value, durations show and picks
    * are reported through onChanged.
    */
   int pickMode;
   /**
    * Side length in pixels of each square cell, fixed in the constructor from the screen width.
    */
   int itemWidth;
   private MediaGroupLoader mediaLoader;
   /**
    * Created on the first setPhotoAdapter call and null until media has loaded, which is why
    * clearAdapter and refreshAdapter check it.
    */
   BaseRlvAdapter<GalleryItem, BaseViewHolder> adapter;
   Context context;
   /**
    * Receives the picked path; while it is null, onGalleryItemPicked stops right after cancelling
    * the trim.
    */
   EffectTabAdapter.TabCallback callback;
   /**
    * Its name holds the path of the chosen item, and convert compares against it to highlight
    * cells and move the pager.
    */
   EffectInfoHolder project;
   /**
    * Holds the transcode dialog, which is created on the first started trim and reused after that.
    */
   LoadingDialogHolder loadingDialog;
   private RecyclerView recyclerView;
   private EditorHost host;

   public CollagePickerView(Context context, EffectInfoHolder project, EditorHost host) {
      super(context);
      this.project = project;
      this.loadingDialog = new LoadingDialogHolder(context);
      this.host = host;
      // Inflates straight into this view (attachToRoot true) and keeps a reference to the grid's
      // RecyclerView.
      recyclerView = LayoutInflater.from(context)
         .inflate(R.layout.editorx_collage_rlv_photo_view, this, true)
         .findViewById(R.id.recycler_choose_item);
      this.context = context;
      int width = ScreenInfo.getInstance().screenWidth;
      // Subtracts four spacings, then splits the rest across the five grid columns; for example, a
      // width of 1080 px with a 10 px space gives (1080 - 40) / 5 = 208 px per cell.
      width = width - context.getResources().getDimensionPixelSize(R.dimen.editorx_collage_pic_space) * 4;
      itemWidth = width / 5;
   }

   /**
    * Wraps each loaded entity's MediaModel as an unselected type-0 item keyed by its file path,
    * skipping null entities and null data, then rebinds the grid. A null list returns null and
    * leaves the grid as it is. The returned list also holds the tile that setPhotoAdapter inserts
    * at index 0.
    */
   List convertMediaEntities(List list) {
      if (list == null) {
         return null;
      }

      List<GalleryItem> items = new ArrayList();
      for (MediaEntity entity : (List<MediaEntity>) list) {
         if (entity != null) {
            MediaModel data = (MediaModel) entity.getData();
            if (data != null) {
               items.add(new GalleryItem(0, data.getFilePath(), false, data));
            }
         }
      }

      setPhotoAdapter(items);
      return items;
   }

   /**
    * Non-video files, and videos for which MediaDbFacade returns a stored model, are selected at
    * once through the !ok branch. Other videos are queued for trimming, and selection then happens
    * in the listener's onLoaded. If startTrim returns false, the immediate path runs with the
    * original file.
    */
   void onGalleryItemPicked(GalleryItem item) {
      // Cancels any trim still running before the new pick is handled.
      ClipTrimManager.getInstance().cancel();
      if (callback == null) return;

      LoadingDialogHolder dialogHolder = loadingDialog;
      MediaModel mediaModel = item.mediaModel;

      // Trim callbacks: progress feeds the dialog, onLoaded completes the selection with the
      // transcoded file, and onPause and onFinish only close the dialog, leaving the selection
      // unchanged.
      MediaSelectionListener listener = new MediaSelectionListener(){
         @Override
         public final void onProgress(int i) {
            Log.d("kelvinmoss", "onTranscodeProgress" + i);
            if (loadingDialog != null) {
               TranscodeDialog dialog = loadingDialog.dialog;
               if (dialog != null) {
                  dialog.setProgress(i);
               }
            }
         }

         @Override
         public final void onStart() {
            Log.d("kelvinmoss", "onTranscodeStart");
         }

         @Override
         public final void onLoaded(List<MediaModel> list) {
            Log.d("kelvinmoss", "onTranscodeFinish");
            // Marks the item as chosen in both the adapter and the project before the callback
            // fires, so a rebind highlights it.
            adapter.setPageKey(item.path);
            project.setName(item.path);
            int position = adapter.getData().indexOf(item);
            adapter.setSelectedPosition(position);
            // Stores the transcoded models through MediaDbFacade, the same facade that the video
            // lookup below queries by path.
            MediaDbFacade.insertMediaList(list);
            loadingDialog.dismissDialog();
            // Only the first returned model is reported, by its raw file path; outside mode 1, the
            // duration still comes from the original item.
            MediaModel model = (MediaModel) list.get(0);
            if (pickMode == 1) {
               callback.onSelected(model.getRawFilepath(), null, 0);
            } else {
               callback.onChanged(model.getRawFilepath(), null, (int) item.mediaModel.getDuration());
            }
         }

         @Override
         public final void onPause() {
            Log.d("kelvinmoss", "onTranscodeCancel");
            if (loadingDialog != null) {
               loadingDialog.dismissDialog();
            }
         }

         @Override
         public final void onFinish() {
            Log.d("kelvinmoss", "onTranscodeFail");
            if (loadingDialog != null) {
               loadingDialog.dismissDialog();
            }
         }
      };

      Context context = this.context;
      boolean ok = false;
      List<MediaModel> list = new ArrayList<>();

      // Only videos go through the lookup and trim; for other files ok stays false.
      if (ImageUtils.isVideoFile(mediaModel.getFilePath())) {
         MediaModel model = MediaDbFacade.getVideoMedia(mediaModel.getFilePath());
         // With no stored model, the item is queued for trimming. Otherwise the stored paths are
         // copied onto the model and the list stays empty, so no trim starts.
         if (model == null) {
            list.add(mediaModel);
         } else {
            mediaModel.setFilePath(model.getFilePath());
            mediaModel.setRawFilepath(model.getRawFilepath());
         }

         if (!list.isEmpty()) ok = ClipTrimManager.getInstance().startTrim(list, listener);

         if (ok) {
            // The dialog is built once per holder with the shared dismiss listener and shown again
            // for later trims.
            if (dialogHolder.dialog == null) {
               dialogHolder.dialog = new TranscodeDialog(context);
               dialogHolder.dialog.setOnDismissListener(TrimDismissListener.INSTANCE);
            }
            dialogHolder.dialog.show();
         }
      }

      // No transcode started: select the original file right away
      if (!ok) {
         loadingDialog.dismissDialog();
         Log.d("kelvinmoss", "onTranscodeCancelSelf");
         adapter.setPageKey(item.path);
         project.setName(item.path);
         int pos = adapter.getData().indexOf(item);
         adapter.setSelectedPosition(pos);
         // Mode 1 reports a zero duration; other modes pass the item's duration cast to int.
         if (pickMode == 1) {
            callback.onSelected(item.path, null, 0);
         } else {
            callback.onChanged(item.path, null, (int) item.mediaModel.getDuration());
         }
      }
   }

   /**
    * Asks the adapter to refresh its selection state; does nothing before the first load.
    */
   public final void clearAdapter() {
      if (adapter != null) {
         adapter.refreshSelection();
      }
   }

   /**
    * pickMode is set before loading because convert reads it when cells bind. Each call creates a
    * new loader, and a failed load is ignored, so the current grid stays.
    */
   public final void loadMedia(int pickMode) {
      this.pickMode = pickMode;
      mediaLoader = new MediaGroupLoader(new MediaGroupLoader.Callback(){
         @Override
         public final void onFailure() {
         }

         @Override
         public final void onLoaded(List<MediaEntity<MediaModel>> list) {
            convertMediaEntities(list);
         }
      });
      mediaLoader.loadMediaGroups(context, pickMode, true);
   }

   public final void refreshAdapter() {
      if (adapter != null) {
         adapter.notifyDataSetChanged();
      }
   }

   public final void setCallback(EffectTabAdapter.TabCallback callback) {
      this.callback = callback;
   }

   /**
    * Mutates the given list by inserting the gallery tile at index 0, so real media start at
    * position 1. The first call builds the adapter and attaches a five-column grid with spacing.
    * Later calls clear the old data and swap in the new list.
    */
   public final void setPhotoAdapter(List<GalleryItem> list) {
      if (adapter != null) {
         adapter.getData().clear();
      }
      list.add(0, new GalleryItem(2, "", false, null));
      if (adapter == null) {
         adapter = new BaseRlvAdapter(
            R.layout.editorx_gallery_pic_video_item_layout, list, host
         ) {
            @Override
            public final void convert(BaseViewHolder holder, Object o) {
               GalleryItem item = (GalleryItem) o;
               GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
               // Forces every cell to the square size computed in the constructor.
               layoutParams.width = layoutParams.height = CollagePickerView.this.itemWidth;
               holder.itemView.setLayoutParams(layoutParams);

               LinearLayout otherLayout = (LinearLayout) holder.getView(R.id.layout_other);
               DynamicLoadingImageView photoView = (DynamicLoadingImageView) holder.getView(R.id.iv_photo);
               View chooseLayout = holder.getView(R.id.layout_choose);
               TextView durationView = (TextView) holder.getView(R.id.tv_duration);

               // Type 2 is the gallery tile and type 0 a media cell; any other type keeps only the
               // size set above.
               if (item.itemType != 0) {
                  if (item.itemType != 2) {
                     return;
                  }
                  // 0 and 8 are View.VISIBLE and View.GONE: the tile shows its own layout, hides
                  // the photo and duration, and opens the gallery on click.
                  otherLayout.setVisibility(0);
                  photoView.setVisibility(8);
                  holder.setVisible(R.id.iv_photo, false);
                  chooseLayout.setBackgroundResource(R.drawable.editorx_shape_effect_item_bg_trans_unchoose);
                  durationView.setVisibility(8);
                  holder.itemView.setOnClickListener(v -> openGallery());
                  return;
               }

               otherLayout.setVisibility(8);
               photoView.setVisibility(0);
               ImageLoader.loadImage(R.drawable.editorx_ico_trans_bg, item.path, photoView);

               // The pager follows a match on the last path segment only, while the highlight
               // below needs the whole path to equal the project name.
               String lastPathSegment = Uri.parse(CollagePickerView.this.project.getName()).getLastPathSegment();
               String itemLastSegment = Uri.parse(item.path).getLastPathSegment();

               if (CollagePickerView.this.pickMode == 1) {
                  durationView.setVisibility(8);
               } else {
                  durationView.setVisibility(0);
                  // The duration in ms becomes whole seconds. Above one hour it prints hh:mm:ss,
                  // otherwise mm:ss, each part zero-padded; for example, 3725000 ms gives 3725 s,
                  // so 1 h with 125 s left, 2 min 5 s, shown as 01:02:05.
                  int seconds = (int) (item.mediaModel.getDuration() / 1000L);
                  StringBuilder builder;
                  if (seconds > 3600) {
                     int hours = seconds / 3600;
                     int rest = seconds % 3600;
                     int minutes = rest / 60;
                     int secs = rest % 60;
                     String hh = hours < 10 ? "0" + hours : String.valueOf(hours);
                     String mm = minutes < 10 ? "0" + minutes : String.valueOf(minutes);
                     String ss = secs < 10 ? "0" + secs : String.valueOf(secs);
                     builder = new StringBuilder();
                     builder.append(hh);
                     builder.append(":");
                     builder.append(mm);
                     builder.append(":");
                     builder.append(ss);
                  } else {
                     int minutes = seconds / 60;
                     int secs = seconds % 60;
                     String mm = minutes < 10 ? "0" + minutes : String.valueOf(minutes);
                     String ss = secs < 10 ? "0" + secs : String.valueOf(secs);
                     builder = new StringBuilder();
                     builder.append(mm);
                     builder.append(":");
                     builder.append(ss);
                  }
                  durationView.setText(builder.toString());
               }

               // On a match, the adapter's selectedPosition is updated and the pager moves to page
               // 0 in mode 1 or page 1 otherwise.
               if (!TextUtils.isEmpty(lastPathSegment) && lastPathSegment.equals(itemLastSegment)) {
                  selectedPosition = mData.indexOf(item);
                  if (CollagePickerView.this.pickMode == 1) {
                     pageContainer.getViewPager().setCurrentItem(0);
                  } else {
                     pageContainer.getViewPager().setCurrentItem(1);
                  }
               }

               chooseLayout.setBackgroundResource(
                  CollagePickerView.this.project.getName().equals(item.path)
                     ? R.drawable.editorx_shape_effect_item_bg_noradius_choose
                     : R.drawable.editorx_shape_effect_item_bg_noradius_unchoose
               );

               // pickMode 1 uses a plain click listener, and other modes route the click through
               // ClickBinder.
               if (CollagePickerView.this.pickMode == 1) {
                  holder.itemView.setOnClickListener(v -> CollagePickerView.this.onGalleryItemPicked(item));
               } else {
                  ClickBinder.bind(new ClickBinder.ClickCallback() {
                     @Override
                     public final void onViewClick(Object o) {
                        // Forwards the bound view to onClick, which starts the pick for this
                        // cell's item.
                        onClick((View) o);
                     }

                     public final void onClick(View view) {
                        CollagePickerView.this.onGalleryItemPicked(item);
                     }
                  }, holder.itemView);
               }
            }

            // Saves the current player time as both the last play position and the controller's
            // rangeIndex before leaving. It then opens the gallery in mode 2 for pickMode 1 and
            // mode 1 otherwise, with the single-file launcher when GalleryRouter.isNewVersion() is
            // true and the local album activity if not. The first launcher needs mContext to be an
            // Activity.
            private void openGallery() {
               int time = pageContainer.getController().project.getPlayerApi().getPlayerControl().getCurrentPlayerTime();
               pageContainer.getController().project.getPlayerApi().setLastPlayPosition(time);
               pageContainer.getController().rangeIndex = time;
               int mode = 1;
               if (pickMode == 1) {
                  mode = 2;
               }
               if (GalleryRouter.isNewVersion()) {
                  GalleryRouter.getInstance().launchForSingleFile((Activity) mContext, mode);
               } else {
                  EditorRouter.launchLocalFileAlbumActivity(mContext, mode);
               }
            }
         };
         GridLayoutManager manager = new GridLayoutManager(context, 5);
         recyclerView.setLayoutManager(manager);
         // Uses the same spacing that the constructor subtracted from the screen width.
         recyclerView.addItemDecoration(new FilterableRecyclerAdapter.GridSpacingItemDecoration(
            context.getResources().getDimensionPixelSize(R.dimen.editorx_collage_pic_space), 0));
         recyclerView.setAdapter(adapter);
      } else {
         // Later loads reuse the adapter and layout manager and replace only the data.
         adapter.setNewData(list);
         adapter.notifyDataSetChanged();
      }
   }
}
