/*
 * Keeps a size-limited file plus numbered backups. needRotate reports when the file has outgrown
 * the limit. rotateFiles shifts the older backups up one number, moves the active file to name.1
 * and then rebuilds the File handle for the same path.
 */
package dmc.jdbc.utility.log;

import java.io.File;

public class FileCircumrotate {

	int             _maxFiles;
	long            _maxSize;
	File            _activeFile;

	public FileCircumrotate(String filename, long maxsize, int maxfiles)
		throws NullPointerException {

		_maxFiles = maxfiles;

		_maxSize = maxsize;

		try {
			init(filename);
		} catch (NullPointerException e) {
			throw e;
		}
	}

	private void init(String filename)
		throws NullPointerException {

		try {
			_activeFile = new File(filename);
		} catch (NullPointerException e) {
			throw e;
		}
	}

	public boolean needRotate() {

		// A zero or negative limit disables rotation.
		if (_maxSize > 0 &&
		    _activeFile.length() > _maxSize) {
			return true;
		} else {
			return false;
		}
	}

	public void rotateFiles() {

		String filename = _activeFile.getAbsolutePath();

		// Descending order moves a backup before anything lands on its name; with maxfiles 4, .2
		// goes to .3, then .1 to .2, leaving four files in total.
		for (int i=_maxFiles-2; i>0; --i) {

			File from = new File(filename + "." + i);

			if (from.isFile()) {
				File to = new File(filename + "." + (i + 1));
				from.renameTo(to);
			}
		}

		if (_maxFiles > 1) {
			_activeFile.renameTo(new File(filename + ".1"));
		} else {
			_activeFile.delete();
		}

		init(filename);

	}

}
