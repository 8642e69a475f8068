package unnamed;

/**
 * 下载完成后将字体添加到 {@link #owner} 的 {@code fontCache} 列表的
 * {@code AbstractDownloader.Callback}。
 *
 * @see SubtitleEffectPagerAdapter
 * @see AbstractDownloader.Callback
 */
final class FontAddCallback implements AbstractDownloader.Callback
{
	final SubtitleEffectPagerAdapter owner;
	final int type;
	final FontBinding binding;

	/**
	 * Only modes 1 and 2 carry a font. Adding the entry lets a later isDownloaded(fileName) match
	 * without a rescan. The full local path is stored as parentPath.
	 */
	@Override
	public final void onComplete()
	{
		if ((type == 1 || type == 2) && binding != null)
		{
			owner.fontCache.files.add(
					new FontFileEntry(binding.fileName, binding.localPath));
		}
	}

	FontAddCallback(SubtitleEffectPagerAdapter adapter, int type,
					FontBinding fontBinding)
	{
		owner = adapter;
		this.type = type;
		binding = fontBinding;
	}
}
