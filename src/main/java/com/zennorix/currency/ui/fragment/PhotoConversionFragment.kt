/*
 * Reads prices from the back camera and draws each one converted into other currencies over the
 * live preview. onViewCreated waits for the overlay to be laid out, then fetches rates and the
 * default conversion. Only then does it ask for camera permission and bind the preview plus an
 * analyzer that sends frames to ML Kit text recognition. A frame whose text gives a conversion is
 * kept open. With the keep-only-latest strategy, CameraX delivers no new frame until it is closed,
 * so the drawn result stays frozen until the user taps the overlay. exchangeRates, conversion,
 * recognitionFound and latestImageProxy carry state between these callbacks, all of which run on
 * the main thread.
 */
package com.zennorix.currency.ui.fragment

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.ads.AdView
import com.google.common.util.concurrent.ListenableFuture
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizer
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.zennorix.currency.R
import com.zennorix.currency.ui.view.GraphicOverlay
import com.zennorix.views.AlertDialogHelper
import ads.loadAd
import fragment.ext.BaseViewFragment
import billing.BillingUtils
import app.debug.DebugLog.logException
import app.exchange.Conversion
import app.overlay.LineStringOverlay
import parsing.numberRegex
import storage.PreferencesHelper
import app.widget.viewmodel.CurrencyViewModel
import java.util.concurrent.Executor
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PhotoConversionFragment : BaseViewFragment() {

    @Inject
    lateinit var currencyViewModel: CurrencyViewModel

    @Inject
    lateinit var billingUtils: BillingUtils

    @Inject
    lateinit var sharedPreferencesHelper: PreferencesHelper

    private var exchangeRates: Map<String, Double>? = null

    /**
     * Set once by initCameraProvider, so later rate callbacks do not request permission or bind
     * the camera a second time.
     */
    private var cameraBindingStarted = false
    /**
     * Created with the fragment, not the view, so it lasts across view recreation and is closed
     * only in onDestroy.
     */
    private val textRecognizer: TextRecognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)

    private fun bindCamera(
        executor: Executor,
        preview: Preview
    ) {
        val imageAnalysis = ImageAnalysis.Builder().setBackpressureStrategy(
            ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST
        ).build()
        imageAnalysis.setAnalyzer(executor) { imageProxy -> analyzeImage(imageProxy) }
        val cameraSelector = CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build()
        // This runs from the future's listener, so get() returns the ready provider without
        // blocking. Binding to viewLifecycleOwner stops the camera when the view is destroyed.
        cameraProviderFuture.get().bindToLifecycle(
            viewLifecycleOwner, cameraSelector, imageAnalysis, preview
        )
    }

    private fun startCameraPreview(executor: Executor) {
        val preview = Preview.Builder().build()
        preview.setSurfaceProvider(requireView().findViewById<PreviewView>(R.id.previewView).surfaceProvider)
        bindCamera(executor, preview)
    }

    private fun requestCameraPermission() {
        cameraPermissionLauncher.launch(android.Manifest.permission.CAMERA)
    }

    private fun fetchExchangeRates() {
        currencyViewModel.apply {
            getLatestRate(viewLifecycleOwner) { rates ->
                if (rates == null) {
                    AlertDialogHelper.INSTANCE.showMessageWithOptions(
                        requireContext(),
                        R.string.msg_unable_to_fetch_latest_rates_0,
                        true
                    ) { _, which ->
                        when (which) {
                            // Retry calls getLatestRate without a callback. The callback
                            // registered above is what goes on to handle the new result.
                            DialogInterface.BUTTON_NEUTRAL -> currencyViewModel.getLatestRate()
                            DialogInterface.BUTTON_POSITIVE -> requireActivity().onBackPressed()
                        }
                    }.show()
                } else {
                    // Rates are stored before the camera can start, which is why onTextRecognized
                    // can assert that they are non-null.
                    this@PhotoConversionFragment.exchangeRates = rates
                    getDefaultConversion(viewLifecycleOwner) { c ->
                        conversion = c
                        initCameraProvider()
                    }
                }
            }
        }
    }

    private var latestImageProxy: ImageProxy? = null
    private var recognitionFound = false

    // Holds the frame briefly and releases it unless a conversion was drawn for it.
    private fun scheduleImageRelease(imageProxy: ImageProxy) {
        // Kept here so a tap on the overlay can close this frame later. Each new frame only
        // arrives after the previous one is closed, so this holds at most one.
        latestImageProxy = imageProxy
        lifecycleScope.launch(Dispatchers.Main) {
            // Frames with no conversion are freed after about one second, which throttles
            // recognition to roughly one frame per second. A frame with a result is left for
            // closeLatestImageProxy.
            delay(999)
            if (!recognitionFound) {
                latestImageProxy = null
                imageProxy.close()
            }
        }
    }

    private fun closeLatestImageProxy() {
        latestImageProxy?.close()
        latestImageProxy = null
    }

    private fun onTextRecognized(text: Text) {
        // A frame still in recognition when the view goes has nothing left to draw on.
        if (view == null) return
        val result: MutableMap<Text.Line, String> = HashMap()
        exchangeRates!!.also { rate ->
            for (block in text.textBlocks) {
                for (line in block.lines) {
                    numberRegex().find(line.text)?.value?.toDoubleOrNull()?.also { value ->
                        result[line] = conversion.formatConversions(value, rate)
                    }
                }
            }
        }
        // When nothing converts, the overlay is not cleared, so the previous drawing stays
        // visible.
        if (result.isNotEmpty()) {
            recognitionFound = true
            requireView().findViewById<GraphicOverlay>(R.id.graphicOverlay).clear()
            requireView().findViewById<GraphicOverlay>(R.id.graphicOverlay)
                .addGraphic(LineStringOverlay(requireView().findViewById(R.id.graphicOverlay), result))
        }
    }

    private lateinit var conversion: Conversion

    @SuppressLint("UnsafeOptInUsageError")
    private fun analyzeImage(imageProxy: ImageProxy) {
        // Reset for each frame so that scheduleImageRelease judges only this frame's recognition.
        recognitionFound = false
        val mediaImage = imageProxy.image
        if (mediaImage == null) {
            // A frame without an image is closed at once; otherwise the analyzer would receive no
            // further frames.
            imageProxy.close()
            return
        }
        requireView().findViewById<GraphicOverlay>(R.id.graphicOverlay).setImageInfo(
            imageProxy.height, imageProxy.width, false
        )
        val inputImage = InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)
        textRecognizer.process(inputImage).addOnSuccessListener(
            this::onTextRecognized
        ).addOnFailureListener { e: Exception ->
            logException(e)
        }.addOnCompleteListener { scheduleImageRelease(imageProxy) }
    }

    private lateinit var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>

    private fun initCameraProvider() {
        if (cameraBindingStarted) return
        cameraBindingStarted = true

        cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        requestCameraPermission()
    }

    private fun startCameraWhenReady() {
        val executor = ContextCompat.getMainExecutor(requireContext())
        // The listener runs on the main executor once the provider is ready. It starts the
        // preview, which is why showCameraHint can run straight away.
        cameraProviderFuture.addListener({ startCameraPreview(executor) }, executor)
        showCameraHint()
    }

    private fun showCameraHint() {
        if (!sharedPreferencesHelper.shouldShowPhotoConversionHint()) return

        AlertDialogHelper.INSTANCE.buildDialog(
            requireContext(),
            R.string.title_hint,
            R.string.msg_photo_conversion_hint,
            R.string.title_ok,
            R.string.title_do_not_show_again,
            null
        ) { _, which ->
            if (which == DialogInterface.BUTTON_NEGATIVE) {
                // Only the negative button, labelled "do not show again", turns the hint off; OK
                // leaves it on for next time.
                sharedPreferencesHelper.setShowPhotoConversionHint(false)
            }
        }.show()
    }

    /**
     * This is registered as a property initializer because registerForActivityResult must be
     * called before the fragment is started. A denial is not asked again: the message explains
     * the camera is needed and its button leaves the screen.
     */
    private val cameraPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        if (isGranted) {
            startCameraWhenReady()
        } else {
            AlertDialogHelper.INSTANCE.showMessageWithOptions(requireContext(), R.string.msg_camera_permission_denied, false) { _, _ ->
                requireActivity().onBackPressed()
            }.show()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view, savedInstanceState
        )
        val adView: AdView = requireView().findViewById(R.id.adView)
        adView.loadAd(
            billingUtils.purchaseState()
        )
        requireView().findViewById<GraphicOverlay>(R.id.graphicOverlay).apply {
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Before the first layout pass the overlay has zero height. Rates and the
                    // camera are not started until it has a real size.
                    if (requireView().findViewById<GraphicOverlay>(R.id.graphicOverlay).height == 0) {
                        return
                    }
                    // Removed after the first sized layout so that rates are fetched only once per
                    // view.
                    requireView().findViewById<GraphicOverlay>(R.id.graphicOverlay).viewTreeObserver.removeOnGlobalLayoutListener(
                        this
                    )
                    fetchExchangeRates()
                }
            })
        }.setOnClickListener { closeLatestImageProxy() }
    }

    override fun layoutResId(): Int = R.layout.fragment_photo_conversion

    override fun onDestroy() {
        super.onDestroy()
        textRecognizer.close()
    }

}
