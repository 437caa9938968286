package hu.altelor.presentation.share

/**
 * Stores the PhotoSourceType options
 */
enum class PhotoSourceType {
    /**
     * One entry each for the camera and gallery photo sources.
     */
    CAMERA_MANAGER, GALLERY_MANAGER
}
