/*
 * Lets the user pick media files and hand them to a FileScanner, either through a quick scan of
 * everything or by browsing folders and ticking entries. onCreate reads the file type from the
 * intent, builds the scanner and adapter, and opens the browse view at the external storage root.
 * loadDirectory lists one folder, drops ignored and non-matching files, sorts folders and files,
 * and refills displayedItems, the list the adapter shows. Item paths are kept relative to
 * currentDir, so every click rebuilds absolute paths by prefixing currentDir. When the scanner
 * reports that it has finished, the activity closes.
 */
package com.selvanex.teldedex.explorer.file;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import com.selvanex.teldedex.R;
import unnamed.BaseActivity;
import unnamed.FileItem;
import unnamed.FileListAdapter;
import unnamed.FileScanner;
import unnamed.FileSuffixes;
import unnamed.FilePathUtils;
import unnamed.StorageUtils;
import unnamed.ToastUtils;

public class FileExplorerActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    // UI 组件引用。
    private View backButton;
    private ListView fileListView;
    private ImageView iconImage;
    private View backItemLayout;
    private TextView backFileName;
    private ImageView backFileIcon;
    private Button scanButton;
    private Button quickScanButton;
    private Button customScanButton;
    private TextView titleView;
    private RelativeLayout scanTypeSelectLayout, customScanLayout;
    private CheckBox selectAllCheckBox;

    // 数据容器。
    private List<FileItem> displayedItems = new ArrayList<>();
    private List<FileItem> fileItems = new ArrayList<>();
    private List<FileItem> folderItems = new ArrayList<>();

    // 适配器与工具类。
    private FileListAdapter fileAdapter;
    private FileScanner fileScanner;

    // 运行时状态。
    private File currentDir = Environment.getExternalStorageDirectory();
    private final File externalStorageDir = Environment.getExternalStorageDirectory();
    /**
     * Type code replaced in onCreate from the intent; isSupportedFile reads 1 as audio, 2 as
     * video, 4 as photo and 6 as photo or video.
     */
    private int fileType = 1;
    /**
     * True while the quick-scan panel is shown, false in browse mode, where the back key walks up
     * folders instead of leaving.
     */
    private Boolean scanMode = true;
    private boolean allSelected = false;

    // 完成回调。
    private FileScanner.FinishListener finishListener = new FileScanner.FinishListener() {
        @Override
        public final void onFinish() {
            finish();
        }
    };

    // 适配器的复选框变化回调。
    private FileListAdapter.SelectionListener adapterListener = new FileListAdapter.SelectionListener() {
        @Override
        public final void onSelectionChanged() {
            // The select-all box mirrors whether the adapter's selectedCount equals its item
            // count, so 5 items with 4 selected leaves it unchecked.
            boolean allChecked = true;
            if (fileAdapter != null && selectAllCheckBox != null) {
                FileExplorerActivity fileExplorerActivity = FileExplorerActivity.this;
                if (fileAdapter.items.size() != fileAdapter.selectedCount) {
                    allChecked = false;
                }
                fileExplorerActivity.allSelected = allChecked;
                selectAllCheckBox.setChecked(allSelected);
            }
        }
    };

    /**
     * Only directories are handled; an unreadable folder (null listing) shows the permission toast
     * and leaves currentDir, title and list as they were.
     */
    private void loadDirectory(File directory) {
        if (directory.isDirectory()) {
            File[] listFile = directory.listFiles();
            if (listFile == null) {
                ToastUtils.show(this, getString(R.string.xiaoying_str_com_permission_deny_tip), 0);
                return;
            }
            // The title and currentDir change only after a readable listing, so a failed open
            // keeps the user where they were.
            setTitle(directory.getAbsolutePath());
            this.currentDir = directory;
            if (listFile == null) {
                ToastUtils.show(this, getString(R.string.xiaoying_str_com_permission_deny_tip), 0);
                goToParent();
            } else {
                Drawable icon;
                this.displayedItems.clear();
                this.folderItems.clear();
                this.fileItems.clear();
                // The back row is enabled only where canGoUp allows going higher.
                if (canGoUp()) {
                    this.backItemLayout.setEnabled(true);
                    this.backFileIcon.setEnabled(true);
                    this.backFileName.setEnabled(true);
                } else {
                    this.backItemLayout.setEnabled(false);
                    this.backFileIcon.setEnabled(false);
                    this.backFileName.setEnabled(false);
                }
                String currentDir = this.currentDir.getAbsolutePath();
                this.backFileName.setText(currentDir);
                for (File file : listFile) {
                    if (FileScanner.isIgnored(file)) {
                        continue;
                    }
                    if (file.isDirectory()) {
                        icon = getResources().getDrawable(R.drawable.xiaoying_com_file_explorer_file_icon);
                        // Only the part after the current folder path is stored, so under /sdcard
                        // the folder /sdcard/Music becomes "/Music"; onClick and onItemClick
                        // prefix currentDir again to get the full path.
                        FileItem fileItem = new FileItem(file.getAbsolutePath().substring(this.currentDir.getAbsolutePath().length()), icon, FileItem.SelectMode.MODE_SELECT);
                        this.folderItems.add(fileItem);
                    } else {
                        String name = file.getName();
                        // Files are kept only if their extension fits fileType and an icon exists
                        // for that type.
                        if (isSupportedFile(name, this.fileType)) {
                            icon = getFileIcon(name, this.fileType);
                            if (icon != null) {
                                FileItem fileEntry = new FileItem(file.getAbsolutePath().substring(this.currentDir.getAbsolutePath().length()), icon, FileItem.SelectMode.MODE_SELECT);
                                this.fileItems.add(fileEntry);
                            }
                        }
                    }
                }
                // Folders and files are sorted apart and then joined, so all folders come before
                // any file.
                Comparator nameComparator = new FileNameComparator();
                Collections.sort(this.folderItems, nameComparator);
                Collections.sort(this.fileItems, nameComparator);
                this.displayedItems.addAll(this.folderItems);
                this.displayedItems.addAll(this.fileItems);
                // The adapter shares this same list object, and its selected count restarts at
                // zero for the new listing.
                this.fileAdapter.items = this.displayedItems;
                this.fileAdapter.selectedCount = 0;
                this.fileListView.setAdapter(this.fileAdapter);
                this.fileAdapter.notifyDataSetChanged();
            }
            // Select-all is cleared after every load.
            this.selectAllCheckBox.setChecked(false);
            this.allSelected = false;
        }
    }

    @Override
    public void onClick(View view) {
        // Collects the ticked items of the current folder as absolute paths, e.g. currentDir
        // /sdcard plus "/Music" gives /sdcard/Music, and passes them to scanFiles.
        if (view.equals(this.scanButton)) {
            FileScanner fileScanner = this.fileScanner;
            List arrayList = new ArrayList();
            for (FileItem fileItem : this.displayedItems) {
                if (fileItem.selected) {
                    arrayList.add(this.currentDir.getAbsolutePath() + fileItem.path);
                }
            }
            fileScanner.scanFiles(arrayList);
        } else if (view.equals(this.backButton)) {
            finish();
        } else if (view.equals(this.backItemLayout)) {
            goToParent();
        } else if (view.equals(this.quickScanButton)) {
            // The title falls back to the file-pick string when fileType is none of 1, 2, 4 or 6.
            int titleRes = R.string.xiaoying_str_ve_gallery_file_pick;
            switch (this.fileType) {
                case 1:
                    titleRes = R.string.xiaoying_str_ve_gallery_scan_music_title;
                    break;
                case 2:
                    titleRes = R.string.xiaoying_str_ve_gallery_scan_video_title;
                    break;
                case 4:
                    titleRes = R.string.xiaoying_str_ve_gallery_scan_photo_title;
                    break;
                case 6:
                    titleRes = R.string.xiaoying_str_ve_gallery_scan_video_photo_title;
                    break;
            }
            this.titleView.setText(titleRes);
            this.scanMode = true;
            // Visibility 0 is VISIBLE and 4 is INVISIBLE: the scan panel is shown while the browse
            // layout and select-all box are hidden, and then the scan of everything starts.
            this.scanTypeSelectLayout.setVisibility(0);
            this.customScanLayout.setVisibility(4);
            this.selectAllCheckBox.setVisibility(4);
            startScan();
        } else if (view.equals(this.customScanButton)) {
            showCustomScan();
        } else if (view.equals(this.selectAllCheckBox)) {
            // Toggles select-all and applies it to every item that is not MODE_PLAIN;
            // selectedCount then becomes the full item count or zero.
            this.allSelected = !this.allSelected;
            for (FileItem fileItem2 : this.displayedItems) {
                if (fileItem2.state != FileItem.SelectMode.MODE_PLAIN) {
                    fileItem2.selected = this.allSelected;
                }
            }
            if (this.fileAdapter != null) {
                if (this.allSelected) {
                    this.fileAdapter.selectedCount = this.fileAdapter.items.size();
                } else {
                    this.fileAdapter.selectedCount = 0;
                }
                this.fileAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        // A MODE_PLAIN entry acts as an "up" row rather than a selectable item.
        if (((FileItem) this.displayedItems.get(i)).state == FileItem.SelectMode.MODE_PLAIN) {
            goToParent();
            return;
        }
        File file = new File(this.currentDir.getAbsolutePath() + ((FileItem) this.displayedItems.get(i)).path);
        // Folders open in place; other entries just flip their selected flag.
        if (file.isDirectory()) {
            loadDirectory(file);
            return;
        }
        if (this.fileAdapter != null) {
            FileItem selectedItem = (FileItem) this.fileAdapter.getItem(i);
            selectedItem.selected = !selectedItem.selected;
            this.fileAdapter.notifyDataSetChanged();
        }
    }

    private void startScan() {
        this.fileScanner.scanAll();
    }

    // 判断文件后缀是否属于指定的文件类型。
    private static boolean isSupportedFile(String fileName, int type) {
        switch (type) {
            case 1:
                return hasSuffix(fileName, FileSuffixes.getAudioSuffixes());
            case 2:
                return hasSuffix(fileName, FileSuffixes.getVideoSuffixes());
            case 4:
                return hasSuffix(fileName, FileSuffixes.getPhotoSuffixes());
            case 6:
                return hasSuffix(fileName, FileSuffixes.getPhotoSuffixes()) || hasSuffix(fileName, FileSuffixes.getVideoSuffixes());
            default:
                return false;
        }
    }

    /**
     * The extension is compared without regard to case, and a name with no extension never
     * matches.
     */
    private static boolean hasSuffix(String fileName, String[] suffixes) {
        String extension = FilePathUtils.getFileExtension(fileName);
        if (TextUtils.isEmpty(extension)) {
            return false;
        }
        for (String str : suffixes) {
            if (extension.equalsIgnoreCase(str)) {
                return true;
            }
        }
        return false;
    }

    /**
     * For type 6 the icon follows the name: the video icon if it matches video suffixes, otherwise
     * the photo icon; other types return null, which loadDirectory skips.
     */
    private Drawable getFileIcon(String fileName, int type) {
        switch (type) {
            case 1:
                return getResources().getDrawable(R.drawable.xiaoying_com_file_explorer_music_icon);
            case 2:
                return getResources().getDrawable(R.drawable.xiaoying_com_file_explorer_video_icon);
            case 4:
                return getResources().getDrawable(R.drawable.xiaoying_com_file_explorer_pic_icon);
            case 6:
                return isSupportedFile(fileName, 2) ? getFileIcon(fileName, 2) : getFileIcon(fileName, 4);
            default:
                return null;
        }
    }

    /**
     * Select-all is reset first; at the filesystem root, with no parent, nothing more happens.
     */
    private void goToParent() {
        this.allSelected = false;
        this.selectAllCheckBox.setChecked(false);
        if (this.currentDir.getParent() != null) {
            loadDirectory(this.currentDir.getParentFile());
        }
    }

    /**
     * Going up stops at the filesystem root or at the storage root path from StorageUtils,
     * whichever is met first.
     */
    private boolean canGoUp() {
        String rootPath = StorageUtils.getStorageRootPath();
        return this.currentDir.getParent() != null && !this.currentDir.getPath().equals(rootPath);
    }

    /**
     * Switches to browse mode and always restarts at the external storage root, not at the last
     * visited folder.
     */
    private void showCustomScan() {
        this.titleView.setText(R.string.xiaoying_str_ve_gallery_file_pick);
        this.scanMode = false;
        this.scanTypeSelectLayout.setVisibility(4);
        this.customScanLayout.setVisibility(0);
        loadDirectory(Environment.getExternalStorageDirectory());
        this.selectAllCheckBox.setVisibility(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The launching intent must carry an extras bundle, since getExtras() is dereferenced
        // directly; if the key is absent the type is 1.
        int bundleValue = getIntent().getExtras().getInt("key_explorer_file_type", 1);
        this.fileType = bundleValue;
        // The scanner gets the same type code and the listener that closes the activity when
        // scanning completes.
        this.fileScanner = new FileScanner(this, bundleValue, this.finishListener);
        setContentView(R.layout.xiaoying_com_file_explorer_layout);
        this.backButton = findViewById(R.id.xiaoying_com_btn_left);
        this.backButton.setOnClickListener(this);
        this.fileListView = (ListView) findViewById(R.id.file_listview);
        this.fileListView.setOnItemClickListener(this);
        this.backItemLayout = findViewById(R.id.layout_back_item);
        this.backItemLayout.setOnClickListener(this);
        this.backFileName = (TextView) findViewById(R.id.back_file_name);
        this.backFileIcon = (ImageView) findViewById(R.id.back_file_icon);
        this.scanButton = (Button) findViewById(R.id.btn_scan);
        this.scanButton.setOnClickListener(this);
        this.quickScanButton = (Button) findViewById(R.id.btn_qucik_scan);
        this.customScanButton = (Button) findViewById(R.id.btn_custom_scan);
        this.quickScanButton.setOnClickListener(this);
        this.customScanButton.setOnClickListener(this);
        this.scanTypeSelectLayout = (RelativeLayout) findViewById(R.id.scan_type_select_layout);
        this.customScanLayout = (RelativeLayout) findViewById(R.id.custom_scan_layout);
        this.customScanLayout.setVisibility(4);
        this.titleView = (TextView) findViewById(R.id.title);
        this.selectAllCheckBox = (CheckBox) findViewById(R.id.select_all);
        this.selectAllCheckBox.setOnClickListener(this);
        this.iconImage = (ImageView) findViewById(R.id.img_icon);
        // The adapter has to exist before showCustomScan, because loadDirectory writes its items
        // and selectedCount.
        this.fileAdapter = new FileListAdapter(this, this.adapterListener);
        // The screen therefore opens in browse mode, not in the quick-scan panel.
        showCustomScan();
        if (this.fileType == 1) {
            this.iconImage.setImageResource(R.drawable.xiaoying_com_music_icon_big);
        } else {
            this.iconImage.setImageResource(R.drawable.xiaoying_com_clip_icon_big);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Key code 4 is KEYCODE_BACK; in browse mode it goes up while canGoUp holds, then
            // finishes, and the event is consumed either way.
            case 4:
                if (!this.scanMode.booleanValue()) {
                    if (canGoUp()) {
                        goToParent();
                    } else {
                        finish();
                    }
                    return true;
                }
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // 按中文排序规则比较文件名。
    final class FileNameComparator implements Comparator {
        @Override
        public final int compare(Object first, Object second) {
            FileItem firstItem = (FileItem) first;
            FileItem secondItem = (FileItem) second;
            return Collator.getInstance(Locale.CHINA).compare(firstItem.getDisplayPath(), secondItem.getDisplayPath());
        }
    }
}
