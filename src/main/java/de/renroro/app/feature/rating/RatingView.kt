/*
 * Shows a rating prompt made of a title, a message, a row of five star images and three list
 * items: yes, no and not yet. Each item first runs its click action and then passes its
 * ConsentType to RateDialogViewModel.applyConsent, both inside a coroutine launched from that
 * item's scope. The yes item's click action also requests the Play in-app review flow and launches
 * it once the request succeeds. Callers supply onListItemClick, and every item calls it.
 */
package de.renroro.app.feature.rating

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ListItem
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import com.google.android.play.core.review.ReviewManagerFactory
import de.renroro.app.R
import de.renroro.app.feature.rating.domain.ConsentType
import de.renroro.app.ui.theme.RenroroTheme
import de.renroro.app.ui.theme.PaddingL
import de.renroro.app.ui.theme.PaddingS
import kotlinx.coroutines.launch

@Composable
fun RatingView(
    model: RateDialogViewModel = hiltViewModel(),
    onListItemClick: () -> Unit,
) {
    // The context is read here, during composition, because the CompositionLocal cannot be read
    // inside the click lambda below.
    val context = LocalContext.current
    
    Column(horizontalAlignment = Alignment.CenterHorizontally) {

        Text(
            stringResource(R.string.rate_dialog_title),
            style = MaterialTheme.typography.h6
        )

        Text(
            stringResource(R.string.rate_dialog_message),
            modifier = Modifier.padding(PaddingL),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.subtitle1
        )

        Row(
            modifier = Modifier.padding(bottom = PaddingL),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // 1 until 6 covers 1 through 5, so this draws five stars, none of which can be
            // clicked.
            for (i in 1 until 6)
                Image(
                    painter = painterResource(id = R.drawable.ic_star),
                    modifier = Modifier.padding(horizontal = PaddingS),
                    contentDescription = "Star"
                )
        }

        Divider()
        
        RatingListItem(
            text = stringResource(R.string.rate_dialog_yes),
            color = MaterialTheme.colors.primary,
            consentType = ConsentType.YES,
            viewModel = model
        ) {
            // requestReviewFlow is asynchronous, so onListItemClick runs right after the request
            // starts and does not wait for the listener below.
            val manager = ReviewManagerFactory.create(context)
            manager.requestReviewFlow()
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        val reviewInfo = task.result
                        // launchReviewFlow needs an Activity, so if the composition's context is
                        // anything else, the review flow is skipped without any error.
                        if (context is Activity) {
                            manager.launchReviewFlow(context, reviewInfo)
                        }
                    }
                }
            onListItemClick()
        }

        Divider()

        RatingListItem(
            text = stringResource(R.string.rate_dialog_no),
            color = MaterialTheme.colors.primary,
            consentType = ConsentType.NO,
            viewModel = model,
            onClick = onListItemClick
        )

        Divider()

        RatingListItem(
            text = stringResource(R.string.rate_dialog_not_yet),
            color = MaterialTheme.colors.error,
            consentType = ConsentType.LATER,
            viewModel = model,
            onClick = onListItemClick
        )
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun RatingListItem(
    text: String,
    color: Color,
    consentType: ConsentType,
    viewModel: RateDialogViewModel,
    onClick: () -> Unit,
) {
    // This scope is tied to this item's place in the composition, so a coroutine launched from it
    // is cancelled when the item leaves the composition.
    val scope = rememberCoroutineScope()
    ListItem(modifier = Modifier.clickable {
        scope.launch {
            // The caller's callback runs before the consent is applied, and both run in the same
            // launched coroutine.
            onClick()
            viewModel.applyConsent(consentType)
        }
    }) {
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth(),
            color = color,
            textAlign = TextAlign.Center
        )
    }
}



@Preview
@Composable
fun RatingViewPreview() {
    RenroroTheme {
        // The view model is passed explicitly, and the click action is an empty lambda.
        RatingView(hiltViewModel()) { }
    }
}
