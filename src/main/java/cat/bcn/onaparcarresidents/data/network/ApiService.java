package cat.bcn.onaparcarresidents.data.network;

import cat.bcn.onaparcarresidents.data.entities.request.RequestAcceptConditions;
import cat.bcn.onaparcarresidents.data.entities.request.RequestAcceptGDPR;
import cat.bcn.onaparcarresidents.data.entities.request.RequestAttachFile;
import cat.bcn.onaparcarresidents.data.entities.request.RequestMailTicketList;
import cat.bcn.onaparcarresidents.data.entities.request.RequestPasswordChange;
import cat.bcn.onaparcarresidents.data.entities.request.RequestPasswordRecover;
import cat.bcn.onaparcarresidents.data.entities.request.RequestPlatformLogin;
import cat.bcn.onaparcarresidents.data.entities.request.RequestPlatformRegister;
import cat.bcn.onaparcarresidents.data.entities.request.RequestPlatformUpdate;
import cat.bcn.onaparcarresidents.data.entities.request.RequestResidentsRegister;
import cat.bcn.onaparcarresidents.data.entities.request.RequestResidentsUpdate;
import cat.bcn.onaparcarresidents.data.entities.request.RequestSupport;
import cat.bcn.onaparcarresidents.data.entities.request.RequestTicket;
import cat.bcn.onaparcarresidents.data.entities.request.RequestVehicleId;
import cat.bcn.onaparcarresidents.data.entities.request.RequestVehicleModify;
import cat.bcn.onaparcarresidents.data.entities.request.RequestVehiclePosition;
import cat.bcn.onaparcarresidents.data.entities.request.RequestVehiclePreferred;
import cat.bcn.onaparcarresidents.data.entities.request.RequestVehicleRegister;
import cat.bcn.onaparcarresidents.data.entities.response.RequestSupportCRM.ResponseSupportRequestCRM;
import cat.bcn.onaparcarresidents.data.entities.response.ResponseAnullation;
import cat.bcn.onaparcarresidents.data.entities.response.ResponseAttachFileToSupport;
import cat.bcn.onaparcarresidents.data.entities.response.ResponseCar;
import cat.bcn.onaparcarresidents.data.entities.response.ResponseCheckout;
import cat.bcn.onaparcarresidents.data.entities.response.ResponseComplaintCheck;
import cat.bcn.onaparcarresidents.data.entities.response.ResponseConditions;
import cat.bcn.onaparcarresidents.data.entities.response.ResponseCreditCard;
import cat.bcn.onaparcarresidents.data.entities.response.ResponseHistoryAnullation;
import cat.bcn.onaparcarresidents.data.entities.response.ResponseHistoryParking;
import cat.bcn.onaparcarresidents.data.entities.response.ResponseLoginPlatform;
import cat.bcn.onaparcarresidents.data.entities.response.ResponseLoginResidents;
import cat.bcn.onaparcarresidents.data.entities.response.ResponseProcedure;
import cat.bcn.onaparcarresidents.data.entities.response.ResponseProfile;
import cat.bcn.onaparcarresidents.data.entities.response.ResponseRefund;
import cat.bcn.onaparcarresidents.data.entities.response.ResponseServiceApp;
import cat.bcn.onaparcarresidents.data.entities.response.ResponseSettings;
import cat.bcn.onaparcarresidents.data.entities.response.ResponseSynchronization;
import cat.bcn.onaparcarresidents.data.entities.response.ResponseZone;
import cat.bcn.onaparcarresidents.data.entities.response.google.ResponseGeocoding;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Interface that provides with all the endpoints of the Web Services we have available (API definitions),
 * <p>
 * To add a new endpoint to the structure we need to: <b>1.</b> Create the Response NEEDED class as need for the endpoint if not already available. <b>2.</b> Add the method definition with it's
 * proper API version, input parameters and path. If specified within a group, we need to add it in here. <b>3.</b> If added within an group we need to create a new method on the {@link ServiceRepository}
 * class in the App data.
 */
@SuppressWarnings("WeakerAccess")
public interface ApiService {
    /**
     * Class to handle easier all Authentication Headers
     */
    class Headers {
        private static final String TOKEN_PLATFORM = "ServiceSessionToken";
        /**
         * Vehicle, Ticket, Procedure and Anullation calls send both token headers. residentsLogin
         * and residentsRegister send only the platform header. Some UserPlatform and Other calls
         * send no token header.
         */
        private static final String TOKEN_RESIDENTS = "MobileSessionToken";
    }

    /**
     * Contants with the api version
     */
    String API_VERSION = "v1/";

    /**
     * Custom group of endpoints related to the Vehicle definition
     */
    interface Vehicle {
        /**
         * Annotation values must be compile-time constants. PATH and API_VERSION stay usable only
         * while they are constant String fields. The path has no leading slash: Retrofit resolves
         * a leading slash against the host root and would drop the base URL's own path segments.
         * For example, "vehicles/" + "v1/" + "getbyid" becomes vehicles/v1/getbyid appended after
         * the base path. int query parameters such as vehicleId are always sent; an Integer or
         * String parameter that is null is left out of the URL.
         */
        String PATH = "vehicles/";

        /**
         * Get {@link ResponseCar} by id
         *
         * @param tokenPlatform  {@link DataCache#getTokenPlatform()} to be used
         * @param tokenResidents {@link DataCache#getTokenResidents()} } to be used
         * @param vehicleId      to check for
         * @return the requested {@link ResponseCar}
         */
        @GET(PATH + API_VERSION + "getbyid")
        Single<ResponseCar> get(@Header(Headers.TOKEN_PLATFORM) String tokenPlatform,
                                @Header(Headers.TOKEN_RESIDENTS) String tokenResidents,
                                @Query("vehicleId") int vehicleId);

        /**
         * Delete a vehicle if allowed by the server.
         *
         * @param tokenPlatform  {@link DataCache#getTokenPlatform()} to be used
         * @param tokenResidents {@link DataCache#getTokenResidents()} } to be used
         * @param request        {@link RequestVehicleId} to be used
         * @return the new list of {@link ResponseCar} that are available for the current user.
         */
        @POST(PATH + API_VERSION + "delete")
        Single<List<ResponseCar>> delete(@Header(Headers.TOKEN_PLATFORM) String tokenPlatform,
                                         @Header(Headers.TOKEN_RESIDENTS) String tokenResidents,
                                         @Body RequestVehicleId request);

        /**
         * Set as main vehicle the given list
         *
         * @param tokenPlatform  {@link DataCache#getTokenPlatform()} to be used
         * @param tokenResidents {@link DataCache#getTokenResidents()} } to be used
         * @param request        {@link RequestVehiclePreferred} to be used
         * @return the new list of {@link ResponseCar} that are available for the current user.
         */
        @POST(PATH + API_VERSION + "preferred")
        Single<List<ResponseCar>> favorite(@Header(Headers.TOKEN_PLATFORM) String tokenPlatform,
                                           @Header(Headers.TOKEN_RESIDENTS) String tokenResidents,
                                           @Body RequestVehiclePreferred request);

        /**
         * Set the position of a given vehicle
         *
         * @param tokenPlatform  {@link DataCache#getTokenPlatform()} to be used
         * @param tokenResidents {@link DataCache#getTokenResidents()} } to be used
         * @param request        {@link RequestVehiclePosition} to be used
         * @return {@link ResponseCar} in which the position has been changed
         */
        @POST(PATH + API_VERSION + "setposition")
        Single<ResponseCar> position(@Header(Headers.TOKEN_PLATFORM) String tokenPlatform,
                                     @Header(Headers.TOKEN_RESIDENTS) String tokenResidents,
                                     @Body RequestVehiclePosition request);

        /**
         * Add a new vehicle to this user
         *
         * @param tokenPlatform  {@link DataCache#getTokenPlatform()} to be used
         * @param tokenResidents {@link DataCache#getTokenResidents()} } to be used
         * @param request        {@link RequestVehicleRegister} to be used
         * @return the added {@link ResponseCar}
         */
        @POST(PATH + API_VERSION + "add")
        Single<ResponseCar> add(@Header(Headers.TOKEN_PLATFORM) String tokenPlatform,
                                @Header(Headers.TOKEN_RESIDENTS) String tokenResidents,
                                @Body RequestVehicleRegister request);

        /**
         * Edit vehicle data
         *
         * @param tokenPlatform  {@link DataCache#getTokenPlatform()} to be used
         * @param tokenResidents {@link DataCache#getTokenResidents()} } to be used
         * @param request        {@link RequestVehicleModify} to be used
         * @return the new list of {@link ResponseCar} that are available for the current user.
         */
        @POST(PATH + API_VERSION + "update")
        Single<List<ResponseCar>> edit(@Header(Headers.TOKEN_PLATFORM) String tokenPlatform,
                                       @Header(Headers.TOKEN_RESIDENTS) String tokenResidents,
                                       @Body RequestVehicleModify request);
    }

    /**
     * Custom group of endpoints related to the Residents data
     */
    interface UserResidents {
        /**
         * The prefix is the same "users/" as in UserPlatform.PATH, and Other also writes "users/"
         * literally. When these groups run against the same base URL, their action names share one
         * namespace. For example, "update" here and "updatewithgdpr" there both resolve to
         * users/v1/... paths. In syncData, a null lastSync leaves the query parameter out entirely
         * instead of sending an empty value. attachFileToSupport sends the whole List as a
         * single JSON array body. residentsUpdate, logout and similar calls return only the
         * Boolean payload. When the unwrapping converter is in use, a server error reaches the
         * Single as a ResponseError instead of as false.
         */
        String PATH = "users/";

        /**
         * Check the current version of the EULA/Residents data to save to cache
         *
         * @return the static Data of the current server {@link ResponseSynchronization}
         */
        @GET(PATH + API_VERSION + "checksyncdatawithgdpr")
        Single<ResponseSynchronization> syncData(@Query("lastSync") String lastSync);

        /**
         * Get all the {@link ResponseCar} for a given user
         *
         * @param tokenPlatform  {@link DataCache#getTokenPlatform()} to be used
         * @param tokenResidents {@link DataCache#getTokenResidents()} } to be used
         * @return list of vehicles
         */
        @GET(PATH + API_VERSION + "syncvehicles")
        Single<List<ResponseCar>> syncVehicles(@Header(Headers.TOKEN_PLATFORM) String tokenPlatform,
                                               @Header(Headers.TOKEN_RESIDENTS) String tokenResidents);

        /**
         * Register a new resident for the given user
         *
         * @param request {@link RequestResidentsRegister} to be used
         * @return {@link ResponseLoginResidents}
         */
        @POST(PATH + API_VERSION + "register")
        Single<ResponseLoginResidents> residentsRegister(@Header(Headers.TOKEN_PLATFORM) String tokenPlatform,
                                                         @Body RequestResidentsRegister request);

        /**
         * Login the user to the App (Residents) and retrieves basic information
         *
         * @return {@link ResponseLoginResidents}
         */
        @POST(PATH + API_VERSION + "login")
        Single<ResponseLoginResidents> residentsLogin(@Header(Headers.TOKEN_PLATFORM) String tokenPlatform);

        /**
         * Update the residents data with the last modifications
         *
         * @param tokenPlatform  {@link DataCache#getTokenPlatform()} to be used
         * @param tokenResidents {@link DataCache#getTokenResidents()} } to be used
         * @param request        {@link RequestResidentsUpdate} to be used
         * @return true if upload has been successfully done
         */
        @POST(PATH + API_VERSION + "update")
        Single<Boolean> residentsUpdate(@Header(Headers.TOKEN_PLATFORM) String tokenPlatform,
                                        @Header(Headers.TOKEN_RESIDENTS) String tokenResidents,
                                        @Body RequestResidentsUpdate request);

        /**
         * Send a new support request entry
         *
         * @param tokenPlatform  {@link DataCache#getTokenPlatform()} to be used
         * @param tokenResidents {@link DataCache#getTokenResidents()} } to be used
         * @param request        {@link RequestSupport} to be used
         * @return {@link ResponseSupportRequestCRM} with the result of the request
         */
        @POST(PATH + API_VERSION + "requestsupportcrm")
        Single<ResponseSupportRequestCRM> supportEntry(@Header(Headers.TOKEN_PLATFORM) String tokenPlatform,
                                                       @Header(Headers.TOKEN_RESIDENTS) String tokenResidents,
                                                       @Body RequestSupport request);

        /**
         * Attach files to a support request
         *
         * @param tokenPlatform  {@link DataCache#getTokenPlatform()} to be used
         * @param tokenResidents {@link DataCache#getTokenResidents()} } to be used
         * @param request        {@link RequestAttachFile} to be used
         * @return {@link ResponseAttachFileToSupport} with the result of the attachment
         */
        @POST(PATH + API_VERSION + "AttachFileToSupport")
        Single<ResponseAttachFileToSupport> attachFileToSupport(@Header(Headers.TOKEN_PLATFORM) String tokenPlatform,
                                                                @Header(Headers.TOKEN_RESIDENTS) String tokenResidents,
                                                                @Body List<RequestAttachFile> request);

        /**
         * Get the credit card information for the User
         *
         * @param tokenPlatform  {@link DataCache#getTokenPlatform()} to be used
         * @param tokenResidents {@link DataCache#getTokenResidents()} } to be used
         * @return {@link ResponseCreditCard} with the credit card information
         */
        @GET(PATH + API_VERSION + "getcreditcard")
        Single<ResponseCreditCard> getCreditCard(@Header(Headers.TOKEN_PLATFORM) String tokenPlatform,
                                                 @Header(Headers.TOKEN_RESIDENTS) String tokenResidents);

        /**
         * Logout from the platform actual session
         *
         * @param tokenPlatform  {@link DataCache#getTokenPlatform()} to be used
         * @param tokenResidents {@link DataCache#getTokenResidents()} } to be used
         */
        @POST(PATH + API_VERSION + "logout")
        Single<Boolean> logout(@Header(Headers.TOKEN_PLATFORM) String tokenPlatform,
                               @Header(Headers.TOKEN_RESIDENTS) String tokenResidents);
    }

    /**
     * Custom group of endpoints related to the External Users definition
     */
    interface UserPlatform {
        /**
         * platformRegister, platformLogin, resendActivationMail and recoverPassword carry no token
         * header. platformLogin and resendActivationMail share the same RequestPlatformLogin body
         * type. platformUpdate, changePassword and unregister carry only the platform token and
         * never the residents token.
         */
        String PATH = "users/";

        /**
         * Register a new service user with his/her data and with the consent of the mobile application terms and conditions
         *
         * @param request {@link RequestPlatformRegister} to be used
         * @return {@link Boolean#TRUE} if the registration has been accepted
         */
        @POST(PATH + API_VERSION + "registerwithgdpr")
        Single<Boolean> platformRegister(@Body RequestPlatformRegister request);

        /**
         * Login with the User Data
         *
         * @param request {@link RequestPlatformLogin} to be used
         * @return {@link ResponseLoginPlatform}
         */
        @POST(PATH + API_VERSION + "loginwithgdpr")
        Single<ResponseLoginPlatform> platformLogin(@Body RequestPlatformLogin request);

        /**
         * Resend the User Activation Email
         *
         * @param request {@link RequestPlatformLogin} to be used
         * @return {@link Boolean#TRUE} when the mail has been correctly sent to the user, false otherwise.
         */
        @POST(PATH + API_VERSION + "resendactivationemail")
        Single<Boolean> resendActivationMail(@Body RequestPlatformLogin request);

        /**
         * Update the User Data
         *
         * @param tokenPlatform {@link DataCache#getTokenPlatform()} to be used
         * @param request       {@link RequestPlatformUpdate} to be used
         * @return {@link ResponseProfile} result of the profile
         */
        @POST(PATH + API_VERSION + "updatewithgdpr")
        Single<ResponseProfile> platformUpdate(@Header(Headers.TOKEN_PLATFORM) String tokenPlatform, @Body RequestPlatformUpdate request);

        /**
         * Change the User Password
         *
         * @param tokenPlatform {@link DataCache#getTokenPlatform()} to be used
         * @param request       {@link RequestPasswordChange} to be used
         * @return {@link Boolean#TRUE} when the password has been changed, false otherwise.
         */
        @POST(PATH + API_VERSION + "changepassword")
        Single<Boolean> changePassword(@Header(Headers.TOKEN_PLATFORM) String tokenPlatform, @Body RequestPasswordChange request);

        /**
         * Remember current user password
         *
         * @param request {@link RequestPasswordRecover} to be used
         * @return {@link Boolean#TRUE} when the mail has been correctly sent to the user, false otherwise.
         */
        @POST(PATH + API_VERSION + "rememberpassword")
        Single<Boolean> recoverPassword(@Body RequestPasswordRecover request);

        /**
         * Unregister the current user from the service
         *
         * @param tokenPlatform {@link DataCache#getTokenPlatform()} to be used
         */
        @POST(PATH + API_VERSION + "unregisterservice")
        Single<Boolean> unregister(@Header(Headers.TOKEN_PLATFORM) String tokenPlatform);
    }

    /**
     * Custom group of endpoints related to the Service Definition
     */
    interface Zone {
        /**
         * zoneId is an Integer, not an int, so passing null sends the request with no zoneId
         * parameter. getZones takes no parameters and no headers.
         */
        String PATH = "zones/";

        /**
         * Get a zone definition by id
         *
         * @param zoneId to be requested
         * @return {@link ResponseZone} with information
         */
        @GET(PATH + API_VERSION + "getbyid")
        Single<ResponseZone> getZone(@Query("zoneId") Integer zoneId);

        /**
         * Get the zones definition of the service
         *
         * @return list of {@link ResponseZone} with information
         */
        @GET(PATH + API_VERSION + "getall")
        Single<List<ResponseZone>> getZones();
    }

    /**
     * Custom group of endpoints related to the User Procedure Definition
     */
    interface Procedure {
        /**
         * The "getall" action name is also used under "zones/" and "services/". The PATH prefix is
         * what keeps these endpoints apart.
         */
        String PATH = "procedures/";

        /**
         * Get the list of available procedures
         *
         * @param tokenPlatform  {@link DataCache#getTokenPlatform()} to be used
         * @param tokenResidents {@link DataCache#getTokenResidents()} to be used
         * @return list of all {@link ResponseProcedure} available
         */
        @GET(PATH + API_VERSION + "getall")
        Single<List<ResponseProcedure>> getProcedures(@Header(Headers.TOKEN_PLATFORM) String tokenPlatform,
                                                      @Header(Headers.TOKEN_RESIDENTS) String tokenResidents);
    }

    /**
     * Custom group of endpoints related to the General Objects Definition
     */
    interface Other {
        /**
         * Get the list of configurable parameters for each mobile service.
         *
         * @return the data with all configurable parameters. The app must be ready for empty parameter definition, therefore a default value must be set previously.
         */
        @GET("configuration/" + API_VERSION + "getconfigurationwithgdpr")
        Single<ResponseSettings> downloadConfiguration();

        /**
         * Get the other supported services by Ona
         *
         * @param serviceId identifier of this service
         * @param language  locale to be used for the returned services
         * @return the list of available services
         */
        @GET("services/" + API_VERSION + "getall?platform=android")
        Single<List<ResponseServiceApp>> getApps(@Query("serviceId") int serviceId,
                                                 @Query("locale") String language);

        /**
         * Accept the current User Conditions present in the service for the currently logged user
         *
         * @param tokenPlatform  {@link DataCache#getTokenPlatform()} to be used
         * @param request        {@link RequestAcceptConditions} to be used
         * @return true or false
         */
        @POST("users/" + API_VERSION + "acceptuseconditions")
        Single<Boolean> acceptConditions(@Header(Headers.TOKEN_PLATFORM) String tokenPlatform,
                                         @Body RequestAcceptConditions request);

        /**
         * Get the latest GDPR conditions
         *
         * @return {@link ResponseConditions} with the conditions
         */
        @GET("users/" + API_VERSION + "getlatestgdpr")
        Single<ResponseConditions> getUseConditions();

        /**
         * Accept the GDPR conditions for the currently logged user
         *
         * @param tokenPlatform {@link DataCache#getTokenPlatform()} to be used
         * @param request       {@link RequestAcceptGDPR} to be used
         * @return true or false
         */
        @POST("users/" + API_VERSION + "acceptgdpr")
        Single<Boolean> acceptGDPR(@Header(Headers.TOKEN_PLATFORM) String tokenPlatform,
                                   @Body RequestAcceptGDPR request);

        /**
         * Custom endpoint
         * <p>
         * Get the Address of an specific Location
         *
         * @param key      Application Key provided by the Google Console
         * @param latLng   formatted {@link String} with the concatenated values of the {@link LatLng} position
         * @param language into which the address must be returned (if available)
         * @return the address in {@link ResponseGeocoding} instance
         */
        @GET("geocode/json")
        Single<ResponseGeocoding> geocoding(@Query("key") String key,
                                            @Query("latlng") String latLng,
                                            @Query("language") String language);
    }

    /**
     * Custom group of endpoints related to the Ticket definition
     */
    interface Ticket {
        /**
         * dateEnd is passed through as given. The request carries whatever format the caller
         * builds, with no conversion here. create returns the server's payload as an Integer.
         * extend reuses the RequestTicket body type used by create. detailParkingTicket returns
         * the same ResponseCheckout type as checkout.
         */
        String PATH = "tickets/";

        /**
         * Create a new Ticket
         *
         * @param tokenPlatform  {@link DataCache#getTokenPlatform()} to be used
         * @param tokenResidents {@link DataCache#getTokenResidents()} } to be used
         * @param request        {@link RequestTicket} to be used
         * @return the id of the ticket created
         */
        @POST(PATH + API_VERSION + "create")
        Single<Integer> create(@Header(Headers.TOKEN_PLATFORM) String tokenPlatform,
                               @Header(Headers.TOKEN_RESIDENTS) String tokenResidents,
                               @Body RequestTicket request);

        /**
         * Extend the ticket time for a given vehicle
         *
         * @param tokenPlatform  {@link DataCache#getTokenPlatform()} to be used
         * @param tokenResidents {@link DataCache#getTokenResidents()} } to be used
         * @param request        {@link RequestTicket} to be used
         * @return true or false depending if the ticket has been extended or not
         */
        @POST(PATH + API_VERSION + "extend")
        Single<Boolean> extend(@Header(Headers.TOKEN_PLATFORM) String tokenPlatform,
                               @Header(Headers.TOKEN_RESIDENTS) String tokenResidents,
                               @Body RequestTicket request);

        /**
         * Get the checkout in order to create a new Payment for the given request data.
         *
         * @param tokenPlatform  {@link DataCache#getTokenPlatform()} to be used
         * @param tokenResidents {@link DataCache#getTokenResidents()} } to be used
         * @param vehicleId      identifier of the vehicle
         * @param dateEnd        {@link String} with the requested date end
         * @return the information of the checkout {@link ResponseCheckout}
         */
        @GET(PATH + API_VERSION + "getcheckout")
        Single<ResponseCheckout> checkout(@Header(Headers.TOKEN_PLATFORM) String tokenPlatform,
                                          @Header(Headers.TOKEN_RESIDENTS) String tokenResidents,
                                          @Query("vehicleId") int vehicleId,
                                          @Query("dateEnd") String dateEnd);

        /**
         * List of all parking Tickets for a given vehicle
         *
         * @param tokenPlatform  {@link DataCache#getTokenPlatform()} to be used
         * @param tokenResidents {@link DataCache#getTokenResidents()} } to be used
         * @param vehicleId      to be requested
         * @return list of {@link ResponseHistoryParking} for the given vehicle
         */
        @GET(PATH + API_VERSION + "gethistoricalparking")
        Single<List<ResponseHistoryParking>> historicalParking(@Header(Headers.TOKEN_PLATFORM) String tokenPlatform,
                                                               @Header(Headers.TOKEN_RESIDENTS) String tokenResidents,
                                                               @Query("vehicleId") int vehicleId);

        /**
         * List of all Anullation for a given vehicle
         *
         * @param tokenPlatform  {@link DataCache#getTokenPlatform()} to be used
         * @param tokenResidents {@link DataCache#getTokenResidents()} } to be used
         * @param vehicleId      to be requested
         * @return list of {@link ResponseHistoryAnullation} for the given vehicle
         */
        @GET(PATH + API_VERSION + "gethistoricalanullation")
        Single<List<ResponseHistoryAnullation>> historicalAnullation(@Header(Headers.TOKEN_PLATFORM) String tokenPlatform,
                                                                     @Header(Headers.TOKEN_RESIDENTS) String tokenResidents,
                                                                     @Query("vehicleId") int vehicleId);

        /**
         * Get the Anullation ticket detail
         *
         * @param tokenPlatform  {@link DataCache#getTokenPlatform()} to be used
         * @param tokenResidents {@link DataCache#getTokenResidents()} } to be used
         * @param ticketId       to be requested
         * @return {@link ResponseAnullation} with the information
         */
        @GET(PATH + API_VERSION + "getanullationticketdetail")
        Single<ResponseAnullation> detailAnullation(@Header(Headers.TOKEN_PLATFORM) String tokenPlatform,
                                                    @Header(Headers.TOKEN_RESIDENTS) String tokenResidents,
                                                    @Query("ticketId") int ticketId);

        /**
         * Get the parking ticket detail
         *
         * @param tokenPlatform  {@link DataCache#getTokenPlatform()} to be used
         * @param tokenResidents {@link DataCache#getTokenResidents()} } to be used
         * @param ticketId       to be requested
         * @return {@link ResponseCheckout} with the information
         */
        @GET(PATH + API_VERSION + "getparkingticketdetail")
        Single<ResponseCheckout> detailParkingTicket(@Header(Headers.TOKEN_PLATFORM) String tokenPlatform,
                                                     @Header(Headers.TOKEN_RESIDENTS) String tokenResidents,
                                                     @Query("ticketId") int ticketId);

        /**
         * Send an email with the Ticket details
         *
         * @param tokenPlatform  {@link DataCache#getTokenPlatform()} to be used
         * @param tokenResidents {@link DataCache#getTokenResidents()} } to be used
         * @param request        {@link RequestMailTicketList} to be used
         * @return true or false depending if the process has been correctly done or not
         */
        @POST(PATH + API_VERSION + "sendbyemail")
        Single<Boolean> sendToEmail(@Header(Headers.TOKEN_PLATFORM) String tokenPlatform,
                                    @Header(Headers.TOKEN_RESIDENTS) String tokenResidents,
                                    @Body RequestMailTicketList request);

        /**
         * Get the refund ticket detail
         *
         * @param tokenPlatform  {@link DataCache#getTokenPlatform()} to be used
         * @param tokenResidents {@link DataCache#getTokenResidents()} } to be used
         * @param ticketId       to be requested
         * @return {@link ResponseRefund} with the information
         */
        @GET(PATH + API_VERSION + "getrefundticketdetail")
        Single<ResponseRefund> detailParkingRefund(@Header(Headers.TOKEN_PLATFORM) String tokenPlatform,
                                                   @Header(Headers.TOKEN_RESIDENTS) String tokenResidents,
                                                   @Query("ticketId") int ticketId);
    }

    /**
     * Custom group of endpoints related to the Anullation definition
     */
    interface Anullation {
        String PATH = "anullation/";

        /**
         * Check if the given Complaint exists or not
         *
         * @param tokenPlatform  {@link DataCache#getTokenPlatform()} to be used
         * @param tokenResidents {@link DataCache#getTokenResidents()} to be used
         * @param complaintCode  to be used
         * @return {@link ResponseComplaintCheck} with the information
         */
        @GET(PATH + API_VERSION + "checkcode")
        Single<ResponseComplaintCheck> getComplaint(@Header(Headers.TOKEN_PLATFORM) String tokenPlatform,
                                                    @Header(Headers.TOKEN_RESIDENTS) String tokenResidents,
                                                    @Query("code") String complaintCode);

        /**
         * Set a complaint as payed
         *
         * @param tokenPlatform  {@link DataCache#getTokenPlatform()} to be used
         * @param tokenResidents {@link DataCache#getTokenResidents()} } to be used
         * @param complaintCode  identifier of the Anullation
         */
        @POST(PATH + API_VERSION + "create")
        Single<Boolean> payComplaint(@Header(Headers.TOKEN_PLATFORM) String tokenPlatform, @Header(Headers.TOKEN_RESIDENTS) String tokenResidents, @Query("code") String complaintCode);
    }
}
