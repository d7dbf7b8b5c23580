package com.teldeza.wallpaper.entity;

/**
 * An app that the app-center recommends; it comes with the same keys as a VersionInfo.
 */
public class RecommendEntity extends VersionInfo {
}
