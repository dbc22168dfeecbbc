package com.quavidex.client.callerid.dao;

import androidx.core.content.FileProvider;

/**
 * <p>The content provider responsible for sharing files as URI's with other processes.</p>
 */
public class HiyaCallerIdFileProvider extends FileProvider {

}
