/*
 * Schedules downloads through the HTTP core downloader and publishes each url's progress as
 * CourseIssueType events. A Task from addTask joins the waiting list on start() unless its url is
 * already running or waiting. schedule then moves waiting tasks into running, highest priority
 * first and earliest added on ties, until maxTasks are running. A download's success or failure
 * goes through finish, which frees the slot, emits the final event and schedules again. Per-url
 * BehaviorSubjects are created on first observe and replay the latest event, and the shared maps
 * and list are guarded by the instance lock.
 */
package com.selvanex.teldedex.plugin.downloader;

import android.content.Context;

import com.selvanex.mobile.platform.download.DownloadError;
import com.selvanex.mobile.platform.download.DownloadListener;
import com.selvanex.mobile.platform.download.DownloadRequest;
import com.selvanex.mobile.platform.httpcore.ServiceFactory;
import com.selvanex.teldedex.plugin.downloader.entity.CourseIssueType;
import com.selvanex.teldedex.plugin.downloader.entity.DownloadEvent;
import com.selvanex.teldedex.plugin.downloader.entity.DownloadStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * The download plugin: files fetched through the HTTP core, at most maxTasks at a time (waiting
 * tasks start by priority, then in order), each url's state as a stream of events on the main
 * thread that repeats its latest event to a new observer.
 */
public final class MediaListAdapter {
    /** Action of {@link #with}: stops the url's download, running or waiting. */
    public static final int ACTION_CANCEL = 1;

    private static MediaListAdapter instance;

    private final Map<String, BehaviorSubject<CourseIssueType>> events = new HashMap<>();
    /**
     * Keyed by url, so a url is never running twice at once.
     */
    private final Map<String, DownloadRequest> running = new HashMap<>();
    private final List<Task> waiting = new ArrayList<>();
    private int maxTasks = 3;
    private int priority;

    public static synchronized MediaListAdapter getInstance(Context context) {
        if (instance == null) {
            instance = new MediaListAdapter();
        }
        return instance;
    }

    public static Action with(Context context) {
        return new Action(getInstance(context));
    }

    public synchronized MediaListAdapter setMaxTasks(int maxTasks) {
        // Values below 1 are raised to 1 so schedule can always start a task; for example, 0
        // becomes 1.
        this.maxTasks = Math.max(1, maxTasks);
        return this;
    }

    /** Priority of the tasks added after this call; higher starts first. */
    public synchronized MediaListAdapter setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    /** A task fetching url into path + name; it starts with {@link Task#start()}. */
    public synchronized Task addTask(String url, String path, String name) {
        // The priority is captured when the task is created, so a later setPriority does not
        // change it.
        return new Task(url, path, name, priority);
    }

    /**
     * Takes (url, name, path) and forwards them to addTask in its (url, path, name) order.
     */
    public Task download(String url, String name, String path) {
        return addTask(url, path, name);
    }

    public synchronized Observable<CourseIssueType> observe(String url) {
        BehaviorSubject<CourseIssueType> subject = events.get(url);
        if (subject == null) {
            // An observer of a url with no events yet first gets NORMAL with 0/0 and a null path
            // and name.
            subject = BehaviorSubject.createDefault(new CourseIssueType(DownloadEvent.NORMAL, new DownloadStatus(0, 0), url, null, null));
            events.put(url, subject);
        }
        return subject;
    }

    public Observable<DownloadEvent> observeStatus(String url) {
        return observe(url).cast(DownloadEvent.class);
    }

    public synchronized void cancel(String url) {
        // The loop runs backwards so removing index i does not skip the next entry; each waiting
        // task for the url is removed and reported FAILED with 0/0.
        for (int i = waiting.size() - 1; i >= 0; i--) {
            Task task = waiting.get(i);
            if (task.url.equals(url)) {
                waiting.remove(i);
                task.emit(DownloadEvent.FAILED, 0, 0);
            }
        }
        DownloadRequest request = running.get(url);
        if (request != null) {
            // The cancelled call ends in the listener's onFailure, which reports and frees the slot.
            ServiceFactory.getDownloader().cancel(request);
        }
    }

    private synchronized void schedule() {
        // Example: with maxTasks 3, 2 running and waiting priorities [1, 5, 5], one slot is free.
        // The strict > picks the first 5, which is the second entry.
        while (running.size() < maxTasks && !waiting.isEmpty()) {
            Task next = waiting.get(0);
            for (Task task : waiting) {
                if (task.priority > next.priority) {
                    next = task;
                }
            }
            // Task does not override equals, so this removes exactly the chosen instance.
            waiting.remove(next);
            next.run();
        }
    }

    private synchronized void finish(Task task, int flag, long done, long total) {
        // The url leaves running before schedule runs, so its slot can go to the next waiting
        // task.
        running.remove(task.url);
        task.emit(flag, done, total);
        schedule();
    }

    public final class Task {
        final String url;
        final String path;
        final String name;
        final int priority;

        Task(String url, String path, String name, int priority) {
            this.url = url;
            this.path = path;
            this.name = name;
            this.priority = priority;
        }

        public void start() {
            synchronized (MediaListAdapter.this) {
                // A start for a url that is running or waiting is ignored; once that url has
                // finished, a new start downloads it again.
                if (running.containsKey(url)) {
                    return;
                }
                for (Task task : waiting) {
                    if (task.url.equals(url)) {
                        return;
                    }
                }
                waiting.add(this);
                emit(DownloadEvent.WAITING, 0, 0);
                schedule();
            }
        }

        void emit(int flag, long done, long total) {
            ((BehaviorSubject<CourseIssueType>) observe(url)).onNext(new CourseIssueType(flag, new DownloadStatus(done, total), url, path, name));
        }

        void run() {
            // The request is put in running before the download call, so cancel can find it and
            // schedule counts its slot.
            DownloadRequest request = new DownloadRequest(url, path, name);
            running.put(url, request);
            emit(DownloadEvent.STARTED, 0, 0);
            // Holds the last reported downloaded and total bytes for the final event; if no
            // progress was ever reported, both stay 0.
            final long[] progress = new long[2];
            ServiceFactory.getDownloader().download(request, new DownloadListener() {
                @Override
                public void onProgress(long downloaded, long total) {
                    progress[0] = downloaded;
                    progress[1] = total;
                    emit(DownloadEvent.STARTED, downloaded, total);
                }

                @Override
                public void onSuccess() {
                    // Success reports the last total as both done and total; for example, a last
                    // progress of 900/1000 ends as 1000/1000.
                    finish(Task.this, DownloadEvent.COMPLETED, progress[1], progress[1]);
                }

                @Override
                public void onFailure(DownloadError error) {
                    finish(Task.this, DownloadEvent.FAILED, progress[0], progress[1]);
                }
            });
        }
    }

    /** One request to the plugin about a url (see ACTION_CANCEL). */
    public static final class Action {
        private final MediaListAdapter downloader;
        private int action;
        private String url;

        Action(MediaListAdapter downloader) {
            this.downloader = downloader;
        }

        public Action setAction(int action) {
            this.action = action;
            return this;
        }

        public Action setUrl(String url) {
            this.url = url;
            return this;
        }

        public void execute() {
            // Any action other than ACTION_CANCEL, or a null url, makes execute do nothing.
            if (action == ACTION_CANCEL && url != null) {
                downloader.cancel(url);
            }
        }
    }
}
