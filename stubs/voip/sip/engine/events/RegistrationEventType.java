// Stand-in for the native SIP engine's registration event types (order fixed: receivers switch on ordinals).
package voip.sip.engine.events;

public enum RegistrationEventType {
    REGISTRATION_OK, REGISTRATION_NOK, REGISTRATION_INPROGRESS,
    UNREGISTRATION_OK, UNREGISTRATION_NOK, UNREGISTRATION_INPROGRESS
}
