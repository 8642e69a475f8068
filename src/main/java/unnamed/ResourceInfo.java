package unnamed;

/**
 * Describes a downloadable resource: metadata, cover, author, checksum, version and size.
 */
public final class ResourceInfo {
	public String name;
	public String description; 
	public String url; 
	public int version; 
	public String coverUrl; 
	public AuthorInfo author; 
	public String md5; 
	public int size; 
}
