package com.melvinix.orbiter.application.artwork;

import android.app.Service;

/**
 * Service that downloads covers in bulk. Only its type is used (ApiHelper); nothing starts it.
 */
public abstract class BulkDownloadService extends Service {
}
