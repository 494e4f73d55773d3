package com.dalmeza.guamigame;

import androidx.core.content.FileProvider;

/**
 * The app's FileProvider, authority packageName + ":yyw".
 */
public class DgameFileProvider extends FileProvider {
}
