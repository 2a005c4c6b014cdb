package DatabaseBase;

// The Record interface is used to cast objects and have a common type. Casting
// to this interface will allow an implemeting class to be cast to the correct
// data type.
public interface Record {
}
