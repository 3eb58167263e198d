package com.dortefen.car.fragment;

import androidx.fragment.app.Fragment;

/** The base of the car pages' fragments. */
public class CarMessageFragment extends Fragment {
}
