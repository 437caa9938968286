/*
 * Builds a Koin module that registers two PhotoSourceManager singletons, told apart by
 * PhotoSourceType qualifiers, and an ImageShareManager singleton that receives both through those
 * same qualifiers, with context and permissionManager resolved from the graph.
 */
@file:JvmName("RaptorPresentationModuleKt")

package hu.altelor.presentation.di

import hu.altelor.presentation.share.CameraManager
import hu.altelor.presentation.share.GalleryManager
import hu.altelor.presentation.share.ImageShareManager
import hu.altelor.presentation.share.ImageShareManagerImpl
import hu.altelor.presentation.share.PhotoSourceManager
import hu.altelor.presentation.share.PhotoSourceType
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

val raptorPresentationModule: Module = module {
    single<PhotoSourceManager>(named(PhotoSourceType.CAMERA_MANAGER)) {
        CameraManager(
            context = get(),
            permissionManager = get(),
        )
    }
    single<PhotoSourceManager>(named(PhotoSourceType.GALLERY_MANAGER)) {
        GalleryManager(
            context = get(),
            permissionManager = get(),
        )
    }
    single<ImageShareManager> {
        // These qualifiers must match the ones used at registration, because this module defines
        // no unqualified PhotoSourceManager for a plain get() to resolve.
        ImageShareManagerImpl(
            cameraManager = get(named(PhotoSourceType.CAMERA_MANAGER)),
            galleryManager = get(named(PhotoSourceType.GALLERY_MANAGER)),
            context = get(),
        )
    }
}
