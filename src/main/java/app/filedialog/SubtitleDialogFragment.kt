/*
 * Keeps the current folder and its row list in step. show rebuilds entries and the adapter
 * together, so a clicked position indexes the same file it displays. Row 0 is always the ".."
 * entry, held as null in entries. Listed files are those that are not hidden and are folders, or
 * that any configured format accepts; all of them pass when no formats are configured.
 */
package app.filedialog

import android.app.Dialog
import android.os.Bundle
import android.os.Environment
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.fileconfig.SubtitleSettings
import app.rx.FileCallback
import java.io.File

/**
 * Picks a subtitle file: lists the folders and the files of the chosen types, opens folders, and
 * hands the picked file to the listener as a one-element list.
 */
class SubtitleDialogFragment : DialogFragment() {
    var listener: FileCallback? = null
    var settings: SubtitleSettings = SubtitleSettings()

    private lateinit var folder: File
    /**
     * Parallel to the adapter rows: index 0 is null for "..", then the children in display order.
     */
    private lateinit var entries: List<File?>
    private lateinit var adapter: ArrayAdapter<String>

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        folder = settings.rootPath?.let { File(it) } ?: Environment.getExternalStorageDirectory()
        adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, ArrayList())
        val list = ListView(requireContext())
        list.adapter = adapter
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(folder.absolutePath)
            .setView(list)
            .setNegativeButton(android.R.string.cancel, null)
            .create()
        list.setOnItemClickListener { _, _, position, _ ->
            val picked = entries[position]
            when {
                // The first row goes up one folder.
                picked == null -> folder.parentFile?.let { show(it, dialog) }
                picked.isDirectory -> show(picked, dialog)
                else -> {
                    listener?.onFiles(arrayListOf(picked))
                    // Dismisses after handing the file over, so each dialog delivers at most one
                    // pick.
                    dismiss()
                }
            }
        }
        show(folder, dialog)
        return dialog
    }

    private fun show(dir: File, dialog: AlertDialog) {
        folder = dir
        // listFiles returns null for an unreadable folder, which leaves only "..". Sorting puts
        // folders before files, each by lowercase name; for example "b/", "C.srt", "a.vtt" shows
        // as "b/", "a.vtt", "C.srt".
        val children = dir.listFiles()?.filter { f ->
            !f.isHidden && (f.isDirectory || settings.formats.isEmpty() || settings.formats.any { it.accepts(f) })
        }?.sortedWith(compareBy({ !it.isDirectory }, { it.name.lowercase() })) ?: emptyList()
        entries = listOf<File?>(null) + children
        adapter.clear()
        adapter.add("..")
        adapter.addAll(children.map { if (it.isDirectory) it.name + "/" else it.name })
        // The title follows the folder being shown.
        dialog.setTitle(dir.absolutePath)
    }
}
