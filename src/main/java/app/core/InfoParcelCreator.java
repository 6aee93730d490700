package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

public final class InfoParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel src) {
        int size = ParcelReader.validateHeader(src);

        int id = 0;
        int rows = 0;
        int columns = 0;

        String widths = null;
        String weights = null;

        while (src.dataPosition() < size) {
            int header = src.readInt();
            // The low 16 bits of the header hold the field id.
            char fieldId = (char) header;
            switch (fieldId)
            {
                case 1:
                    id = ParcelReader.readInt(src, header);
                    break;
                case '\u0002':
                    rows = ParcelReader.readInt(src, header);
                    break;
                case '\u0003':
                    widths = ParcelReader.readString(src, header);
                    break;
                case '\u0004':
                    weights = ParcelReader.readString(src, header);
                    break;
                case '\u0005':
                    columns = ParcelReader.readInt(src, header);
                    break;
                default:
                    ParcelReader.skipField(src, header);
                    break;
            }

        }
        ParcelReader.ensureAtEnd(src, size);
        return new InfoParcel(id, rows, columns, widths, weights);
    }

    @Override
    public final Object[] newArray(int size) {
        return new InfoParcel[size];
    }
}
