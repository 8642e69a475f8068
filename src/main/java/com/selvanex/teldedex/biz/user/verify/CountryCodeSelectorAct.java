/*
 * Shows every region that libphonenumber supports as a sectioned, searchable list and returns the
 * chosen region's calling code to the caller. On creation, one background job builds an item for
 * each region with its country name in the device language. It sorts these items, stores them in
 * the shared countries field and groups them into header and country rows for the adapter. A
 * second pipeline turns text typed in the search box into a debounced keyword, filters the shared
 * list with it and replaces the adapter data. Tapping a country row sets RESULT_OK with the code
 * and finishes, while tapping a header does nothing.
 */
package com.selvanex.teldedex.biz.user.verify;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.selvanex.teldedex.biz.user.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import unnamed.BaseActivity;
import unnamed.CountryNameComparator;
import unnamed.KeyboardWatcher;
import io.reactivex.ObservableOnSubscribe;
import unnamed.SectionItem;
import unnamed.SortableItem;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class CountryCodeSelectorAct extends BaseActivity {

    /**
     * Full sorted region list, null until the load job finishes; it is written on a background
     * thread and read by the search filter on another, and volatile makes the finished list
     * visible there.
     */
    volatile List<SortableItem> countries;
    /**
     * Assigned when the RecyclerView is set up further down in onCreate; both pipelines replace
     * its data on the main thread.
     */
    CountryCodeListAdapter adapter;
    private KeyboardWatcher keyboardHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.user_act_country_code_selector);

        final View titleLayout = findViewById(R.id.titleLayout);
        final TextView btnCancel = findViewById(R.id.btnCancel);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        keyboardHelper = new KeyboardWatcher(this);
        keyboardHelper.setListener(new KeyboardWatcher.KeyboardListener() {
            @Override
            public void onKeyboardShown() {
            }

            @Override
            public void onKeyboardHidden() {
                titleLayout.setVisibility(View.GONE);
                btnCancel.setVisibility(View.VISIBLE);
            }
        });


        final EditText etEdit = findViewById(R.id.etEdit);

        // Each change in the search box is pushed into the stream as the whole current text; the
        // watcher is attached when the stream is subscribed, which happens at once below.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                etEdit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        emitter.onNext(s.toString());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
            }
        })
                .debounce(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .map(new Function<String, List<SectionItem>>() {
                    // Runs only once typing has paused for 300 ms, so quickly typing "Fra" yields
                    // one search for "Fra" rather than three.
                    @Override
                    public List<SectionItem> apply(String keyword) throws Exception {
                        // A search made before the list has loaded shows no rows; the load job
                        // re-runs the search once it is done.
                        if (countries == null) return new ArrayList<>();

                        List<SectionItem> sectionCountries = new ArrayList<>();
                        // Starting from an empty header makes the first match always open a
                        // section, since every header is one character long.
                        String previousHeader = "";
                        for (SortableItem sortableItem : countries) {
                            String name = sortableItem.sortKey;
                            // Matching is a case-sensitive substring test on the display name, so
                            // an empty keyword keeps every region.
                            if (name.contains(keyword)) {
                                // The header is the name's first character, so the name must be
                                // non-empty; adjacent matches sharing that letter get one header,
                                // e.g. keyword "ia" over Albania, Algeria, Belgium, Colombia gives
                                // A, Albania, Algeria, C, Colombia.
                                String header = name.substring(0, 1);
                                if (TextUtils.equals(header, previousHeader)) {
                                    sectionCountries.add(new SectionItem(sortableItem));
                                } else {
                                    sectionCountries.add(new SectionItem(header));
                                    sectionCountries.add(new SectionItem(sortableItem));
                                    previousHeader = header;
                                }
                            }
                        }
                        return sectionCountries;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<SectionItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<SectionItem> countries) {
                        adapter.setNewData(countries);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });


        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter1, View view, int position) {
                // A null item or a header row carries no country and is ignored.
                SectionItem sectionItem = (SectionItem) adapter1.getItem(position);
                if (sectionItem == null) return;
                if (sectionItem.isHeader) return;
                SortableItem sortableItem = sectionItem.item;
                Intent intent = new Intent();
                // PhoneVerifyActivity reads this calling code under the same key and puts it into
                // its model.
                intent.putExtra("result_data_country_code", sortableItem.id);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        recyclerView.setAdapter(adapter = new CountryCodeListAdapter());

        Observable.just(true)
                .subscribeOn(Schedulers.io())
                .map(new Function<Boolean, List<SectionItem>>() {
                    @Override
                    public List<SectionItem> apply(Boolean aBoolean) throws Exception {
                        List<SortableItem> countries = new ArrayList<>();
                        // Each supported two-letter region code becomes one item holding the
                        // region code as name, its calling code as id and the localized country
                        // name as sortKey.
                        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
                        Set<String> regions = phoneUtil.getSupportedRegions();
                        for (String regionCode : regions) {

                            //Get the country name and phone code
                            String countryName = new Locale(Locale.getDefault().getLanguage(), regionCode).getDisplayCountry();
                            // On an English device, region "FR" gives sortKey "France" and id 33.
                            int id = phoneUtil.getCountryCodeForRegion(regionCode);

                            SortableItem sortableItem = new SortableItem();
                            sortableItem.name = regionCode;
                            sortableItem.id = id;
                            sortableItem.sortKey = countryName;

                            countries.add(sortableItem);
                        }

                        // The comparator uses the device language alone, the same language used
                        // for the display names.
                        Collections.sort(countries, new CountryNameComparator(new Locale(Locale.getDefault().getLanguage())));

                        // The full list is stored before grouping so that the search filter can
                        // use it from now on.
                        CountryCodeSelectorAct.this.countries = countries;

                        if (countries == null) return new ArrayList<>();

                        List<SectionItem> sectionCountries = new ArrayList<>();
                        String previousHeader = "";
                        for (SortableItem item : countries) {
                            String name = item.sortKey;
                            // Uses the same grouping as the search filter but with no keyword
                            // test, so every region appears under its first letter.
                            String header = name.substring(0, 1);
                            if (TextUtils.equals(header, previousHeader)) {
                                sectionCountries.add(new SectionItem(item));
                            } else {
                                sectionCountries.add(new SectionItem(header));
                                sectionCountries.add(new SectionItem(item));
                                previousHeader = header;
                            }
                        }
                        return sectionCountries;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<SectionItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<SectionItem> countries) {
                        // A search typed during the load is run again so that its result is shown.
                        if (etEdit.length() > 0) {
                            // Setting the same text again fires onTextChanged, which sends the
                            // keyword through the search pipeline now that the list exists; the
                            // unfiltered rows built here are not shown.
                            etEdit.setText(etEdit.getText().toString());
                            // setText moves the cursor to the start, so it is put back at the end.
                            etEdit.setSelection(etEdit.length());
                        } else {
                            adapter.setNewData(countries);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        keyboardHelper.removeLayoutListener();
    }
}
