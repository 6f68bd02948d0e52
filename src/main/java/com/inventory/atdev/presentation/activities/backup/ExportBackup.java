/*
 * Screen whose button hands the backup work to a BackupManager built with this activity.
 */
package com.inventory.atdev.presentation.activities.backup;

import android.os.Bundle;
import android.view.View;

import com.inventory.atdev.R;

import app.backup.BackupManager;
import common.BaseActivity;

/**
 * Copies the database to the backup folder.
 */
public class ExportBackup extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.export_backup_activity);
    }

    /**
     * Each press starts a new backup; the activity is passed both to the constructor and to
     * backup.
     */
    public void btn_ExportBackup(View view) {
        new BackupManager(this).backup(this);
    }
}
