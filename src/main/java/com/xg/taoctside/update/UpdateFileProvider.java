package com.xg.taoctside.update;

import android.support.v4.content.FileProvider;

/**
 * describe：应用内更新时把文件分享给其他APP用的FileProvider
 */

public class UpdateFileProvider extends FileProvider {
}
