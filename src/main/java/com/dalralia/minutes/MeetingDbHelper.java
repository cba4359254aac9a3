/*
 * Creates and upgrades the SQLite database "data", now at schema version 5. Meeting titles live in
 * mtg_mstr. Each dated meeting row in mtg_itrn refers to one, and participants, agenda, discussion
 * and action rows hang off mtg_itrn with ON DELETE CASCADE. Discussion and action rows may also
 * point at an agenda row, and action rows may point at a contact in part_mstr.
 */
package com.dalralia.minutes;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public final class MeetingDbHelper extends SQLiteOpenHelper {

	MeetingDbHelper(Context context) {
		// Raising the version number makes SQLiteOpenHelper call onUpgrade with the stored and new
		// versions.
		super(context, "data", null, 5);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL("create table mtg_mstr (mtg_id integer primary key autoincrement, title text not null);");
		db.execSQL("create table mtg_itrn (itr_id integer primary key autoincrement, subtitle text, location text, date_time text, mtg_id integer not null, category text, FOREIGN KEY(mtg_id) REFERENCES mtg_mstr(mtg_id) ON DELETE CASCADE);");
		db.execSQL("create table part_mstr (part_id integer primary key autoincrement, name text not null, emailid text, desg text, org text, dept text);");
		db.execSQL("create table mtg_part (mtgpart_id integer primary key autoincrement, type text not null, part_id integer not null REFERENCES part_mstr(part_id), itr_id integer not null, FOREIGN KEY(itr_id) REFERENCES mtg_itrn(itr_id) ON DELETE CASCADE);");
		db.execSQL("create table mtg_agnd (agnd_id integer primary key autoincrement, desc text not null, itr_id integer not null, FOREIGN KEY(itr_id) REFERENCES mtg_itrn(itr_id) ON DELETE CASCADE);");
		db.execSQL("create table mtg_disc (disc_id integer primary key autoincrement, desc text not null, itr_id integer not null, agnd_id integer REFERENCES mtg_agnd(agnd_id), FOREIGN KEY(itr_id) REFERENCES mtg_itrn(itr_id) ON DELETE CASCADE);");
		db.execSQL("create table mtg_actn (actn_id integer primary key autoincrement, desc text not null, part_id integer REFERENCES part_mstr(part_id), duedt text, status text, comments text, itr_id integer not null, agnd_id integer REFERENCES mtg_agnd(agnd_id), FOREIGN KEY(itr_id) REFERENCES mtg_itrn(itr_id) ON DELETE CASCADE);");
		// Turns on SQLite foreign-key enforcement, which the cascades and references need in order
		// to take effect.
		db.execSQL("PRAGMA foreign_keys=ON;");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i("MtgMinDbAdapter", "Upgrading database from version " + oldVersion + " to " + newVersion);
		// Version 2 lacked the meeting category, the agenda links on discussion and action rows,
		// and action comments.
		if (oldVersion == 2 && newVersion == 5) {
			db.execSQL("ALTER TABLE mtg_itrn ADD COLUMN category text DEFAULT ''");
			db.execSQL("ALTER TABLE mtg_disc ADD COLUMN agnd_id integer REFERENCES mtg_agnd(agnd_id) DEFAULT NULL");
			db.execSQL("ALTER TABLE mtg_actn ADD COLUMN agnd_id integer REFERENCES mtg_agnd(agnd_id) DEFAULT NULL");
			db.execSQL("ALTER TABLE mtg_actn ADD COLUMN comments text DEFAULT ''");
		}
		// Version 3 lacked only the category and the action comments.
		if (oldVersion == 3 && newVersion == 5) {
			db.execSQL("ALTER TABLE mtg_itrn ADD COLUMN category text DEFAULT ''");
			db.execSQL("ALTER TABLE mtg_actn ADD COLUMN comments text DEFAULT ''");
		}
		// Version 4 lacked only the action comments. Each branch matches an exact version pair, so
		// any other pair changes nothing.
		if (oldVersion == 4 && newVersion == 5) {
			db.execSQL("ALTER TABLE mtg_actn ADD COLUMN comments text DEFAULT ''");
		}
	}

}
