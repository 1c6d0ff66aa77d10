// The bridge that the app injects into the shop's pages (WebViewController.injectAppBridge).
// Each call from the app reaches the page as a DOM event "appBridge:<name>" with its arguments.
(function () {
  function emit(name, detail) {
    window.dispatchEvent(new CustomEvent('appBridge:' + name, { detail: detail }));
  }

  window.appBridge = {
    appVersion: null,
    osVersion: null,
    invokeLocationReceivedEvent: function (latitude, longitude) {
      emit('locationReceived', { latitude: latitude, longitude: longitude });
    },
    setIsLocationEnabled: function (isEnabled) {
      emit('locationEnabled', { isEnabled: isEnabled });
    },
    invokeUserEvent: function (destination) {
      emit('userEvent', { destination: destination });
    },
    invokeLink: function (url) {
      emit('link', { url: url });
    },
    invokeGoBackEvent: function () {
      emit('goBack', {});
    },
    setSessionStart: function (advertisingId, previousAppVersion) {
      emit('sessionStart', { advertisingId: advertisingId, previousAppVersion: previousAppVersion });
    },
    resolveUserRatingPromise: function (shouldShowRating) {
      emit('userRatingResolved', { shouldShowRating: shouldShowRating });
    },
    rejectUserRatingPromise: function (message) {
      emit('userRatingRejected', { message: message });
    },
    invokeKeyboardVisibilityChangedEvent: function (isVisible) {
      emit('keyboardVisibilityChanged', { isVisible: isVisible });
    }
  };
})();
