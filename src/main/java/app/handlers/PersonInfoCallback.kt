/*
 * Fills the person screen from two chained network responses, each received as an untyped (result,
 * throwable) pair and cast to a Retrofit Response. The details response fills name, birthday,
 * birthplace, gender, aliases, department and biography. It then enqueues the profile-images
 * request with a new kind 1 instance as its callback. The images response builds full-size URLs
 * for the activity's adapter and a new slideshow adapter. A failed details request shows a toast
 * and finishes the activity; a failed images request changes nothing.
 */
package app.handlers

import app.adapters.SlideshowAdapter
import app.network.ApiClient
import app.ui.AppUtils
import app.ui.DialogUtils
import com.bumptech.glide.Glide
import com.evrevo.xtreamplayeranddownloader.R
import com.evrevo.xtreamplayeranddownloader.database.TMImages
import com.evrevo.xtreamplayeranddownloader.database.TmPerson
import com.evrevo.xtreamplayeranddownloader.infos.PersonInfoActivity
import retrofit2.Response
import com.smarteist.autoimageslider.SliderAnimations

// kind 0 handles the person details response, any other kind the profile images response
class PersonInfoCallback(val activity: PersonInfoActivity, val kind: Int) :
    (Any?, Any?) -> Unit {

    override fun invoke(result: Any?, throwable: Any?) {
        when (kind) {
            0 -> {
                // The casts are unchecked. The screen is filled only when a response arrived and
                // succeeded, no error was passed and the body is present.
                val r = result as Response<TmPerson>?
                val t = throwable as Throwable?
                if (r != null && r.isSuccessful && t == null && r.body() != null) {
                    val person = r.body()!!
                    activity.binding.name.text = person.name
                    activity.binding.birthday.text = person.birthday
                    activity.binding.placeOfBirth.text = person.place_of_birth
                    try {
                        // Any error thrown while starting the image load is swallowed, so the text
                        // fields below still get filled. A null profile_path requests the bare
                        // base path.
                        Glide.with(activity.binding.profileImage)
                            .load("http://image.tmdb.org/t/p/w300/" + (person.profile_path
                                ?: ""))
                            .into(activity.binding.profileImage)
                    } catch (exception: Throwable) {
                    }
                    // "2" shows male, "1" shows female, and every other value, "0" and null
                    // included, shows neutral.
                    when (person.gender) {
                        "2" -> activity.binding.genderText.text = activity.getString(R.string.male)
                        "1" -> activity.binding.genderText.text = activity.getString(R.string.female)
                        else -> activity.binding.genderText.text = activity.getString(R.string.gender_neutral)
                    }
                    // also_known_as is used as is when it is a string. When it is a list, each
                    // string entry gets a trailing separator, so ["A", "B"] gives "A ,\nB ,\n".
                    // Non-string entries are skipped, and any other type leaves the field empty.
                    val also_known_as_r = person.also_known_as
                    var also_known_as_s = ""
                    if (also_known_as_r != null) {
                        if (also_known_as_r is String) {
                            also_known_as_s = also_known_as_r
                        } else if (also_known_as_r is List<*>) {
                            var ss = ""
                            for (so in also_known_as_r) {
                                if (so is String)
                                    ss += "$so ,\n"
                            }
                            also_known_as_s = ss
                        }
                    }
                    activity.binding.also_known_as.text = also_known_as_s
                    activity.binding.known_for_department.text = person.known_for_department
                    activity.binding.biography.text = person.biography
                    // The images request is sent only after the details succeeded.
                    val api = ApiClient.getApi()
                    AppUtils.enqueueCall(
                        api.getImages(activity.id, "YOUR_TMDB_API_KEY"),
                        PersonInfoCallback(activity, 1)
                    )
                } else {
                    DialogUtils.showToast(activity, activity.getString(R.string.failed_retrieve_data2))
                    activity.finish()
                }
            }

            else -> {
                val r = result as Response<TMImages>?
                val t = throwable as Throwable?
                if (r != null && r.isSuccessful && t == null && r.body() != null) {
                    val images = r.body()!!
                    var imageList: ArrayList<String>? = null
                    // Each profile file_path becomes a full-size URL. With no profiles the list
                    // stays null and the slider is left untouched.
                    images.profiles?.let { it ->
                        imageList = ArrayList(
                            it.map { p -> "http://image.tmdb.org/t/p/original/" + p.file_path })
                    }
                    imageList?.let {
                        activity.adapter.setItems(it)
                        val adapter = SlideshowAdapter()
                        adapter.submitImages(it)
                        activity.binding.slider.setSliderAdapter(adapter)
                        // The fade animation and auto-cycling are turned on only in landscape.
                        if (activity.isLandscape()) {
                            activity.binding.slider.setSliderTransformAnimation(SliderAnimations.FADETRANSFORMATION)
                            activity.binding.slider.setAutoCycle(true)
                            activity.binding.slider.startAutoCycle()
                        }
                    }
                }
            }
        }
    }
}
