/*
 * Converts a core Vehicle into the UI Car. Identity fields go through the constructor, optional
 * data is copied only when present, and the numeric state becomes the enabled flag. A null vehicle
 * yields null, which BaseMapper's list transform then drops.
 */
package cat.bcn.onaparcarresidents.ui.entities.mapper;

import cat.bcn.onaparcarresidents.core.entities.Point;
import cat.bcn.onaparcarresidents.core.entities.Vehicle;
import cat.bcn.onaparcarresidents.ui.entities.Car;

import com.google.android.gms.maps.model.LatLng;

/**
 * Mapper to get the data that will appear on the UI for the cars.
 */
public class MapperForCar extends BaseMapper<Vehicle, Car> {
    @Override
    public Car transform(Vehicle inputEntity) {
        if(inputEntity != null){
            final Point position = inputEntity.getPoint();
            final Car car = new Car(inputEntity.getIdCar(), inputEntity.getIdZone(),
                    inputEntity.getAlias(), inputEntity.getPlate());

            // Position is left null when the vehicle has no point.
            if(position != null){
                car.setPosition(new LatLng(position.getLatitude(), position.getLongitude()));
            }

            if(inputEntity.getMessage() != null){
                car.setMessage(inputEntity.getMessage());
            }

            // Empty image strings are treated like null, so the Car keeps a null image rather than
            // an empty one.
            if(inputEntity.getImage() != null && !inputEntity.getImage().isEmpty()){
                car.setImage(inputEntity.getImage());
            }

            // Ticket dates are copied as a group. If any of purchase, start or end is null, all
            // three stay null on the Car, so readers never see a partial ticket.
            if(inputEntity.getTicketPurchase() != null && inputEntity.getTicketDateStart() != null && inputEntity.getTicketDateEnd() != null){
                car.setDatePurchase(inputEntity.getTicketPurchase());
                car.setDateStart(inputEntity.getTicketDateStart());
                car.setDateEnd(inputEntity.getTicketDateEnd());
            }

            car.setFavorite(inputEntity.isFavorite());

            // State 1 maps to enabled. State 0, and any other value such as 2, maps to disabled.
            switch (inputEntity.getState()){
                case Car.State.ENABLED:
                    car.setEnabled(true);
                    break;
                case Car.State.DISABLED:
                    car.setEnabled(false);
                    break;
                default:
                    car.setEnabled(false);
                    break;
            }

            return car;
        }
        return null;
    }
}
