package upload;

// The HTTP client an Uploader sends with; the caller brings it.
public interface UploadClient {
}
