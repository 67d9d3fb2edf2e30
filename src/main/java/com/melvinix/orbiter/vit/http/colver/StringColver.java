/*
 * Passes the raw response text straight to onSuccess with no parsing or status check, so every
 * response counts as success.
 */
package com.melvinix.orbiter.vit.http.colver;

import com.melvinix.orbiter.vit.http.callback.StringCallback;

public class StringColver extends BaseColver<String> {

    public StringColver(StringCallback callback) {
        super(callback);
    }

    @Override
    public void analysisData(String response) {
        onSuccess(response);
    }
}
