// Stand-in for AWS's sign-in client (a sign-in service is not rebuilt): hands the real Pinpoint
// SDK anonymous credentials and the configuration from res/raw/awsconfiguration.json.
package com.amazonaws.mobile.client;

import android.content.Context;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.mobile.config.AWSConfiguration;

public class AWSMobileClient {
    private static final AWSMobileClient instance = new AWSMobileClient();
    private AWSConfiguration configuration;

    public static AWSMobileClient getInstance() {
        return instance;
    }

    public InitializeBuilder initialize(Context context) {
        return new InitializeBuilder(context);
    }

    /**
     * Unlike the AWS SDK, where the client fetches Cognito identity credentials, this stub hands
     * out anonymous credentials and its refresh does nothing.
     */
    public AWSCredentialsProvider getCredentialsProvider() {
        return new AWSCredentialsProvider() {
            @Override
            public AWSCredentials getCredentials() {
                return new AnonymousAWSCredentials();
            }

            @Override
            public void refresh() {
            }
        };
    }

    public AWSConfiguration getConfiguration() {
        return configuration;
    }

    public class InitializeBuilder {
        private final Context context;

        InitializeBuilder(Context context) {
            this.context = context;
        }

        public void execute() {
            if (configuration == null) {
                configuration = new AWSConfiguration(context.getApplicationContext());
            }
        }
    }
}
