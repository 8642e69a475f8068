package com.pririvex.engine;

import teldedex.utils.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * If construct BenchmarkItem by this, it must called startBenchmark first & then call endBenchmark.
 */
public final class PerfBenchmark {

	private static final String TAG = "PerfBenchmark";
	private static final String LOG_PERF_FILE = "perf.txt";
	private static String mStrLogPath = null;
	/**
	 * Keyed by tag; this map is also the lock for every access to it.
	 */
	private static HashMap<String, BenchmarkParameter> mItem = new HashMap<String, BenchmarkParameter>(3, 3.0f);
	private static boolean m_bEnablePerf = true;

	public static void enableBenchmark(boolean bEnablePerf) {
		m_bEnablePerf = bEnablePerf;
	}

	/**
	 * @param 	strLogPath	if strLogPath is not null, perf will output to strLogPath + "perf.txt".
	 * 						Otherwise, perf will output by log only.  
	 */
	public static void setLogPath(String strLogPath) {
		mStrLogPath = strLogPath;
	}

	/**
	 * Please call this before use this instance.
	 */
	public static void startBenchmark(String strTag) {
		// While disabled, every call returns at once and stored results stay untouched.
		if (!m_bEnablePerf) return;
		
		if (null == strTag) return;
	
		synchronized(mItem) {
			BenchmarkParameter item = mItem.get(strTag);
			if (null == item) {
				item = new BenchmarkParameter();
				item.lBenchmarkStart = System.currentTimeMillis();
				mItem.put(strTag, item);
			} else {
				// Restarting an open tag replaces its start time; the earlier interval is dropped
				// without being counted.
				item.lBenchmarkStart = System.currentTimeMillis();
			}
		}
	}

	/**
	 * Call this after startBenchmark.
	 */
	public static void endBenchmark(String strTag) {
		if (!m_bEnablePerf) return;
		
		// Read the time before taking the lock so that waiting on the lock is not counted in the
		// interval.
		long lTimePoint = System.currentTimeMillis();
		final BenchmarkParameter item;
		synchronized(mItem) {
			item = mItem.get(strTag);
		}

		if (null == item) return;
		if (0 == item.lBenchmarkStart) return;

		++item.lCount;
		item.lTimeConsumpation += (lTimePoint - item.lBenchmarkStart);
		// Zero marks the interval closed, so a second endBenchmark without a new startBenchmark is
		// ignored by the check above.
		item.lBenchmarkStart = 0;
	}

	/**
	 * 
	 * @param strTag
	 * @return I would return current perf of came strTag. If strTag is null, this would return 0.
	 */
	public static float getPerf(String strTag) {
		if (!m_bEnablePerf) return 0;
		
		if (null == strTag) return 0;
		
		final BenchmarkParameter item;
		synchronized(mItem) {
			item = mItem.get(strTag);
		}
		if (null == item) return 0;

		float fPerf = 0;
		if (0 != item.lCount) {
			// Average milliseconds per completed interval, e.g. 3 intervals totalling 100 ms give
			// 33.33.
			fPerf = (item.lTimeConsumpation * 1.0f / item.lCount);
		}
		
		return fPerf;
	}

	/**
	 * If the first parameter is null, it would log perf of all the items in mItem. If not, it would only log perf which the
	 * tag equal to it.
	 */
	public static void logPerf(String strTag) {
		if (!m_bEnablePerf) return;
		
		FileOutputStream fos = null;
		// The file is written only when logging all tags; a single-tag call goes to the log alone.
		// The tag name is appended directly, so the path needs its own trailing separator, e.g.
		// "/data/" gives "/data/perf.txt". Each call overwrites the file.
		if ((null != mStrLogPath) && (null == strTag)) {
			File fileLogPerf = new File(mStrLogPath+LOG_PERF_FILE);
			try {
				fileLogPerf.createNewFile();
				fos = new FileOutputStream(fileLogPerf);
			} catch (IOException e) {
				// If the file cannot be opened, fos stays null and output still goes to the log.
				e.printStackTrace();
			}
		}

		//for now, I just care about interval avarage time cost.
		synchronized(mItem) {
			String strLog;	
			if ((null == strTag) && (mItem.size() > 0)) {
				Iterator iter = mItem.entrySet().iterator();
				while (iter.hasNext()) {
				    Map.Entry<String, BenchmarkParameter> entry = (Map.Entry<String, BenchmarkParameter>) iter.next();
				    String key = entry.getKey();
				    BenchmarkParameter item = entry.getValue();
					// Tags started but never ended have a count of zero and are skipped.
					if (item.lCount != 0) {
						strLog = String.format("Tag[%s], count=%d, time cost:%d, average=%f ms\r\n", key,item.lCount, item.lTimeConsumpation, (item.lTimeConsumpation * 1.0f / item.lCount));
						LogUtils.d(TAG, strLog);
	
						if (null != fos) {
							try {
								fos.write(strLog.getBytes());
							} catch (IOException e) {
								e.printStackTrace();
								// stop logging the remaining items once writing fails
								break;
							}
						}
					}
			    }
			} else if (null != strTag) {
				final BenchmarkParameter item = mItem.get(strTag);
				if ((null != item) && (item.lCount != 0)) {
					strLog = String.format("Tag[%s], count=%d, time cost:%d, average=%f ms\r\n", strTag,item.lCount, item.lTimeConsumpation, (item.lTimeConsumpation * 1.0f / item.lCount));
					LogUtils.d(TAG, strLog);

					if (null != fos) {
						try {
							fos.write(strLog.getBytes());
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}

		if (null != fos) {
			try {
				fos.flush();
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * You must call this firstly when you use this class again.
	 */
	public static void release() {
		if (!m_bEnablePerf) return;
		
		synchronized(mItem) {
			mItem.clear();
		}
	}

	/**
	 * You must call this firstly when you use this class again.
	 */
	public static void release(String strTag) {
		if (!m_bEnablePerf) return;
		
		if (null == strTag) return;

		synchronized(mItem) {
			if (mItem.containsKey(strTag)) {
				mItem.remove(strTag);
			}
		}
	}

	static class BenchmarkParameter {
		public long lCount = 0;
		public long lTimeConsumpation = 0;
		public long lBenchmarkStart = 0;
		
		public BenchmarkParameter() {
			if (!m_bEnablePerf) return;
			
			lCount = 0;
			lTimeConsumpation = 0;
			lBenchmarkStart = 0;
		}
	}
}
